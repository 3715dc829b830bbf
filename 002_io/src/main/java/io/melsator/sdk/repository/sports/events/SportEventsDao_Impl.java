/*
 * Stores and reads sports event data in a Room database: event schedules and their per-sport
 * attributes, event summaries with their home and away teams, per-event basketball details and
 * league basketball standings. The constructor builds one insertion, deletion or update adapter
 * per entity plus three shared DELETE statements, all bound to the same __db. Each write method
 * runs one adapter or statement call inside a database transaction, and the shared __converters
 * instance turns enums, lists, dates and team records into column values and back. Read methods
 * return Flows from CoroutinesRoom.createFlow that re-run their query whenever a listed table
 * changes. Relation reads run a main query, collect its keys into LongSparseArrays, fill those
 * arrays through the private __fetchRelationship helpers in bounded batches, and then build the
 * relation objects from the filled arrays.
 */
package io.melsator.sdk.repository.sports.events;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.melsator.common.data.database.Converters;
import io.melsator.sdk.model.sports.EventScheduleAttributes;
import io.melsator.sdk.model.sports.EventScheduleAttributesRelation;
import io.melsator.sdk.model.sports.EventScheduleData;
import io.melsator.sdk.model.sports.EventScheduleDataRelation;
import io.melsator.sdk.model.sports.EventStatus;
import io.melsator.sdk.model.sports.EventSummary;
import io.melsator.sdk.model.sports.EventSummaryAwayEventTeamCrossRef;
import io.melsator.sdk.model.sports.EventSummaryHomeEventTeamCrossRef;
import io.melsator.sdk.model.sports.EventSummaryRelation;
import io.melsator.sdk.model.sports.EventSummaryResponseData;
import io.melsator.sdk.model.sports.EventSummaryResponseDataRelation;
import io.melsator.sdk.model.sports.EventTeam;
import io.melsator.sdk.model.sports.EventTime;
import io.melsator.sdk.model.sports.EventType;
import io.melsator.sdk.model.sports.LeagueScheduleDate;
import io.melsator.sdk.model.sports.TeamRecord;
import io.melsator.sdk.model.sports.baseball.BaseballEventScore;
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore;
import io.melsator.sdk.model.sports.basketball.BasketballEventScore;
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary;
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay;
import io.melsator.sdk.model.sports.basketball.BasketballStandings;
import io.melsator.sdk.model.sports.basketball.BasketballSummary;
import io.melsator.sdk.model.sports.basketball.BasketballTeamRank;
import io.melsator.sdk.model.sports.basketball.BasketballTeamStanding;
import io.melsator.sdk.model.sports.basketball.BasketballTeamStreak;
import io.melsator.sdk.model.sports.basketball.BasketballTeamSummary;
import io.melsator.sdk.model.sports.hockey.HockeyEventScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SportEventsDao_Impl implements SportEventsDao {
  // Database shared by every adapter, statement, transaction and flow in this class; invalidation
  // of the flows below is tracked through it, so a write made through any adapter here can wake a
  // reader.
  private final RoomDatabase __db;

  // Insertion adapters, one per entity, each pairing an INSERT statement with a bind method that
  // writes the entity's fields into the placeholders in the exact order of the column list. Adding
  // a column means changing both the SQL text and the bind order together.
  private final EntityInsertionAdapter<EventSummaryResponseData> __insertionAdapterOfEventSummaryResponseData;

  private final EntityInsertionAdapter<EventTeam> __insertionAdapterOfEventTeam;

  private final EntityInsertionAdapter<EventSummary> __insertionAdapterOfEventSummary;

  private final EntityInsertionAdapter<EventSummaryHomeEventTeamCrossRef> __insertionAdapterOfEventSummaryHomeEventTeamCrossRef;

  private final EntityInsertionAdapter<EventSummaryAwayEventTeamCrossRef> __insertionAdapterOfEventSummaryAwayEventTeamCrossRef;

  private final EntityInsertionAdapter<EventScheduleData> __insertionAdapterOfEventScheduleData;

  private final EntityInsertionAdapter<EventScheduleAttributes> __insertionAdapterOfEventScheduleAttributes;

  private final EntityInsertionAdapter<LeagueScheduleDate> __insertionAdapterOfLeagueScheduleDate;

  private final EntityInsertionAdapter<BasketballEventSummary> __insertionAdapterOfBasketballEventSummary;

  private final EntityInsertionAdapter<BasketballBoxScore> __insertionAdapterOfBasketballBoxScore;

  private final EntityInsertionAdapter<BasketballPlayByPlay> __insertionAdapterOfBasketballPlayByPlay;

  private final EntityInsertionAdapter<BasketballTeamStanding> __insertionAdapterOfBasketballTeamStanding;

  // Deletion adapters match on the primary key alone; every other field of the passed entity is
  // ignored, so a copy carrying only the right id deletes the stored row.
  private final EntityDeletionOrUpdateAdapter<EventSummaryResponseData> __deletionAdapterOfEventSummaryResponseData;

  private final EntityDeletionOrUpdateAdapter<EventTeam> __deletionAdapterOfEventTeam;

  private final EntityDeletionOrUpdateAdapter<EventSummary> __deletionAdapterOfEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballEventSummary> __deletionAdapterOfBasketballEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballBoxScore> __deletionAdapterOfBasketballBoxScore;

  private final EntityDeletionOrUpdateAdapter<BasketballPlayByPlay> __deletionAdapterOfBasketballPlayByPlay;

  // Update adapters rewrite every column of the row whose primary key matches the entity's id; a
  // row with no match is left alone and nothing is inserted.
  private final EntityDeletionOrUpdateAdapter<EventSummaryResponseData> __updateAdapterOfEventSummaryResponseData;

  private final EntityDeletionOrUpdateAdapter<EventTeam> __updateAdapterOfEventTeam;

  private final EntityDeletionOrUpdateAdapter<EventSummary> __updateAdapterOfEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballEventSummary> __updateAdapterOfBasketballEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballBoxScore> __updateAdapterOfBasketballBoxScore;

  private final EntityDeletionOrUpdateAdapter<BasketballPlayByPlay> __updateAdapterOfBasketballPlayByPlay;

  private final EntityDeletionOrUpdateAdapter<BasketballTeamStanding> __updateAdapterOfBasketballTeamStanding;

  // Shared DELETE statements for the bulk deletes by type or league; each holds one compiled
  // statement that the delete methods acquire, bind, run and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventSchedules;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScheduleDates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBasketballStandings;

  // Single converter instance used by every bind and read path here, so the text written for an
  // enum, list or record is read back by the matching method of the same object.
  private final Converters __converters = new Converters();

  // Builds every adapter and shared statement from the given database; only SQL text and binding
  // code are set up here, and nothing runs against the database until a DAO method uses them.
  public SportEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a primary key clash the existing EventSummaryResponseData row is replaced, so saving the
    // same id twice keeps only the latest type.
    this.__insertionAdapterOfEventSummaryResponseData = new EntityInsertionAdapter<EventSummaryResponseData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventSummaryResponseData` (`eventSummaryResponseDataId`,`type`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryResponseData value) {
        // Placeholder 1 is the id and placeholder 2 the converted EventType; a null converter
        // result is stored as SQL NULL instead of failing the bind.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.eventTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // EventTeam rows are also replaced on an id clash, so a later save with the same eventTeamId
    // overwrites name, alias, logo, colors and the winner flag.
    this.__insertionAdapterOfEventTeam = new EntityInsertionAdapter<EventTeam>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventTeam` (`eventTeamId`,`name`,`alias`,`logo`,`colors`,`isWinner`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTeam value) {
        // Strings are bound one by one because bindString cannot take null; each nullable field
        // picks bindNull or bindString in column order.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlias());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogo());
        }
        final String _tmp;
        // The colors list is stored as one text column through the converter; reads turn it back
        // with stringToStringList.
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1;
        // The winner flag is stored as integer 1 or 0; the read paths treat any non-zero value as
        // true.
        _tmp_1 = value.isWinner() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    // EventSummary has fourteen columns: two schedule fields, the scalar event fields, the
    // converted status and periods, and the two columns of the embedded EventTime.
    this.__insertionAdapterOfEventSummary = new EntityInsertionAdapter<EventSummary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventSummary` (`scheduleDateString`,`scheduleDate`,`eventSummaryId`,`scheduled`,`league`,`homeScore`,`awayScore`,`homeTeamId`,`awayTeamId`,`status`,`periods`,`periodsCount`,`clock`,`period`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummary value) {
        // The scheduledDateString field feeds the scheduleDateString column; this field and
        // scheduleDate are bound directly and, on reads, assigned after the constructor runs.
        if (value.scheduledDateString == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.scheduledDateString);
        }
        final Long _tmp;
        // The Date is turned into a Long by the converter method dateToString, so column 2 holds a
        // number and is read back through timestampToDate.
        _tmp = __converters.dateToString(value.scheduleDate);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
        if (value.getScheduled() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScheduled());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLeague());
        }
        // Scores and team ids are primitives and always bound; they are never NULL when written
        // through this adapter.
        stmt.bindLong(6, value.getHomeScore());
        stmt.bindLong(7, value.getAwayScore());
        stmt.bindLong(8, value.getHomeTeamId());
        stmt.bindLong(9, value.getAwayTeamId());
        final String _tmp_1;
        _tmp_1 = __converters.eventStatusToString(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.eventPeriodsToString(value.getPeriods());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getPeriodsCount());
        // A null EventTime writes NULL to both clock and period; the read paths turn that pair
        // back into a null EventTime, so the value survives a round trip.
        final EventTime _tmpEventTime = value.getEventTime();
        if (_tmpEventTime != null) {
          if (_tmpEventTime.getClock() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpEventTime.getClock());
          }
          stmt.bindLong(14, _tmpEventTime.getPeriod());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    // Join row linking an event summary to its home team; the team fetch helper reads these rows
    // to attach teams, and replace-on-conflict keeps a repeated pair from failing the insert.
    this.__insertionAdapterOfEventSummaryHomeEventTeamCrossRef = new EntityInsertionAdapter<EventSummaryHomeEventTeamCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventSummaryHomeEventTeamCrossRef` (`eventSummaryId`,`eventTeamId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryHomeEventTeamCrossRef value) {
        stmt.bindLong(1, value.getEventSummaryId());
        stmt.bindLong(2, value.getEventTeamId());
      }
    };
    // Same shape as the home join above, feeding the away-team fetch helper instead.
    this.__insertionAdapterOfEventSummaryAwayEventTeamCrossRef = new EntityInsertionAdapter<EventSummaryAwayEventTeamCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventSummaryAwayEventTeamCrossRef` (`eventSummaryId`,`eventTeamId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryAwayEventTeamCrossRef value) {
        stmt.bindLong(1, value.getEventSummaryId());
        stmt.bindLong(2, value.getEventTeamId());
      }
    };
    // Unlike the other adapters, schedule rows use INSERT OR IGNORE: when eventScheduleDataId
    // already exists the stored row is kept and the new one is dropped without error, so a later
    // save cannot change type or attributesId.
    this.__insertionAdapterOfEventScheduleData = new EntityInsertionAdapter<EventScheduleData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `EventScheduleData` (`eventScheduleDataId`,`type`,`attributesId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventScheduleData value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.eventTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getAttributesId());
      }
    };
    // Attribute rows hold three optional per-sport groups, with columns prefixed basketball,
    // baseball and hockey, and are replaced on an id clash; the id column is filled from
    // getSummaryId.
    this.__insertionAdapterOfEventScheduleAttributes = new EntityInsertionAdapter<EventScheduleAttributes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventScheduleAttributes` (`eventScheduleAttributesId`,`basketballhomeTeamRecord`,`basketballawayTeamRecord`,`baseballouts`,`baseballinning`,`baseballinningDivision`,`baseballdelayed`,`baseballreasonForDelay`,`baseballtakenBases`,`baseballhomeTeamRecord`,`baseballawayTeamRecord`,`hockeyhomeTeamRecord`,`hockeyawayTeamRecord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventScheduleAttributes value) {
        // Column 1 takes the summary id, which the attribute fetch helper later uses as the key to
        // find the matching EventSummary.
        stmt.bindLong(1, value.getSummaryId());
        // A null basketball group writes NULL to both of its record columns, which the reader
        // turns back into a null group.
        final BasketballEventScore _tmpBasketballScore = value.getBasketballScore();
        if (_tmpBasketballScore != null) {
          final String _tmp;
          _tmp = __converters.teamRecordToString(_tmpBasketballScore.getHomeTeamRecord());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
          final String _tmp_1;
          _tmp_1 = __converters.teamRecordToString(_tmpBasketballScore.getAwayTeamRecord());
          if (_tmp_1 == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp_1);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
        // The baseball group fills columns 4 to 11; a null group NULLs all eight, and the delayed
        // flag is written as 1 or 0.
        final BaseballEventScore _tmpBaseballEventScore = value.getBaseballEventScore();
        if (_tmpBaseballEventScore != null) {
          stmt.bindLong(4, _tmpBaseballEventScore.getOuts());
          stmt.bindLong(5, _tmpBaseballEventScore.getInning());
          if (_tmpBaseballEventScore.getInningDivision() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpBaseballEventScore.getInningDivision());
          }
          final int _tmp_2;
          _tmp_2 = _tmpBaseballEventScore.getDelayed() ? 1 : 0;
          stmt.bindLong(7, _tmp_2);
          if (_tmpBaseballEventScore.getReasonForDelay() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpBaseballEventScore.getReasonForDelay());
          }
          stmt.bindLong(9, _tmpBaseballEventScore.getTakenBases());
          final String _tmp_3;
          _tmp_3 = __converters.teamRecordToString(_tmpBaseballEventScore.getHomeTeamRecord());
          if (_tmp_3 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = __converters.teamRecordToString(_tmpBaseballEventScore.getAwayTeamRecord());
          if (_tmp_4 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_4);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // The hockey group fills the last two columns, 12 and 13, with NULL for both when the
        // group is absent.
        final HockeyEventScore _tmpHockeyEventScore = value.getHockeyEventScore();
        if (_tmpHockeyEventScore != null) {
          final String _tmp_5;
          _tmp_5 = __converters.teamRecordToString(_tmpHockeyEventScore.getHomeTeamRecord());
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
          final String _tmp_6;
          _tmp_6 = __converters.teamRecordToString(_tmpHockeyEventScore.getAwayTeamRecord());
          if (_tmp_6 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_6);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    // Both columns are text and nullable; replace-on-conflict leaves a single row when the same
    // pair is saved again, as far as the table's key covers both columns.
    this.__insertionAdapterOfLeagueScheduleDate = new EntityInsertionAdapter<LeagueScheduleDate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LeagueScheduleDate` (`scheduleLeague`,`scheduleDate`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeagueScheduleDate value) {
        if (value.getScheduleLeague() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getScheduleLeague());
        }
        if (value.getScheduleDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScheduleDate());
        }
      }
    };
    // BasketballEventSummary nests two levels of embedded values: a summary holding home and away
    // team statistics, each spread over five prefixed columns.
    this.__insertionAdapterOfBasketballEventSummary = new EntityInsertionAdapter<BasketballEventSummary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballEventSummary` (`basketballEventSummaryId`,`performers`,`homeTeamfieldGoalPercentage`,`homeTeamthreePtsPercentage`,`homeTeamfreeThrowPercentage`,`homeTeamassists`,`homeTeamrebounds`,`awayTeamfieldGoalPercentage`,`awayTeamthreePtsPercentage`,`awayTeamfreeThrowPercentage`,`awayTeamassists`,`awayTeamrebounds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballEventSummary value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.basketballPerfomersToString(value.getPerformers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // A null summary writes NULL to all ten statistic columns; a present summary with one side
        // missing NULLs only that side's five. For example home statistics present and away null
        // binds columns 3 to 7 and NULLs 8 to 12.
        final BasketballSummary _tmpSummary = value.getSummary();
        if (_tmpSummary != null) {
          final BasketballTeamSummary _tmpHomeTeamStatistics = _tmpSummary.getHomeTeamStatistics();
          if (_tmpHomeTeamStatistics != null) {
            stmt.bindDouble(3, _tmpHomeTeamStatistics.getFieldGoalPercentage());
            stmt.bindDouble(4, _tmpHomeTeamStatistics.getThreePtsPercentage());
            stmt.bindDouble(5, _tmpHomeTeamStatistics.getFreeThrowPercentage());
            stmt.bindLong(6, _tmpHomeTeamStatistics.getAssists());
            stmt.bindLong(7, _tmpHomeTeamStatistics.getRebounds());
          } else {
            stmt.bindNull(3);
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
            stmt.bindNull(7);
          }
          final BasketballTeamSummary _tmpAwayTeamStatistics = _tmpSummary.getAwayTeamStatistics();
          if (_tmpAwayTeamStatistics != null) {
            stmt.bindDouble(8, _tmpAwayTeamStatistics.getFieldGoalPercentage());
            stmt.bindDouble(9, _tmpAwayTeamStatistics.getThreePtsPercentage());
            stmt.bindDouble(10, _tmpAwayTeamStatistics.getFreeThrowPercentage());
            stmt.bindLong(11, _tmpAwayTeamStatistics.getAssists());
            stmt.bindLong(12, _tmpAwayTeamStatistics.getRebounds());
          } else {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    // Both player-score lists go through the same converter, one text column each; a null
    // conversion becomes NULL.
    this.__insertionAdapterOfBasketballBoxScore = new EntityInsertionAdapter<BasketballBoxScore>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballBoxScore` (`basketballBoxScoreId`,`homePlayerScores`,`awayPlayerScore`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballBoxScore value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.playerScoresToString(value.getHomePlayerScores());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.playerScoresToString(value.getAwayPlayerScore());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    // Play-by-play statistics are stored as one converted text column next to the id.
    this.__insertionAdapterOfBasketballPlayByPlay = new EntityInsertionAdapter<BasketballPlayByPlay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballPlayByPlay` (`basketballPlayByPlayId`,`statistics`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballPlayByPlay value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.playByPlayStatisticsToString(value.getStatistics());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Standings rows have fifteen columns, the last four coming from the embedded streak and rank
    // values.
    this.__insertionAdapterOfBasketballTeamStanding = new EntityInsertionAdapter<BasketballTeamStanding>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballTeamStanding` (`id`,`teamName`,`teamIcon`,`colors`,`wins`,`losses`,`percentage`,`gamesBehind`,`division`,`conference`,`league`,`streakkind`,`streaklength`,`rankdivision`,`rankconference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballTeamStanding value) {
        stmt.bindLong(1, value.getId());
        if (value.getTeamName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeamName());
        }
        if (value.getTeamIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeamIcon());
        }
        final String _tmp;
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getWins());
        stmt.bindLong(6, value.getLosses());
        stmt.bindDouble(7, value.getPercentage());
        stmt.bindLong(8, value.getGamesBehind());
        if (value.getDivision() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDivision());
        }
        if (value.getConference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConference());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLeague());
        }
        // A null streak NULLs both streak columns; a present streak with a null kind still binds
        // its length.
        final BasketballTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          if (_tmpStreak.getKind() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpStreak.getKind());
          }
          stmt.bindLong(13, _tmpStreak.getLength());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // A null rank NULLs both rank columns; otherwise division and conference ranks are bound
        // as integers.
        final BasketballTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(14, _tmpRank.getDivision());
          stmt.bindLong(15, _tmpRank.getConference());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Deletion binds only the id, so deleting an entity whose id is not stored changes nothing and
    // raises no error.
    this.__deletionAdapterOfEventSummaryResponseData = new EntityDeletionOrUpdateAdapter<EventSummaryResponseData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EventSummaryResponseData` WHERE `eventSummaryResponseDataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryResponseData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfEventTeam = new EntityDeletionOrUpdateAdapter<EventTeam>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EventTeam` WHERE `eventTeamId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTeam value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfEventSummary = new EntityDeletionOrUpdateAdapter<EventSummary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EventSummary` WHERE `eventSummaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfBasketballEventSummary = new EntityDeletionOrUpdateAdapter<BasketballEventSummary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BasketballEventSummary` WHERE `basketballEventSummaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballEventSummary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfBasketballBoxScore = new EntityDeletionOrUpdateAdapter<BasketballBoxScore>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BasketballBoxScore` WHERE `basketballBoxScoreId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballBoxScore value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfBasketballPlayByPlay = new EntityDeletionOrUpdateAdapter<BasketballPlayByPlay>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BasketballPlayByPlay` WHERE `basketballPlayByPlayId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballPlayByPlay value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT: a constraint conflict aborts this statement with an exception, which skips
    // setTransactionSuccessful in the caller so the transaction is rolled back.
    this.__updateAdapterOfEventSummaryResponseData = new EntityDeletionOrUpdateAdapter<EventSummaryResponseData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EventSummaryResponseData` SET `eventSummaryResponseDataId` = ?,`type` = ? WHERE `eventSummaryResponseDataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryResponseData value) {
        // The id is bound twice, once as the SET value and once in the WHERE clause; here
        // placeholder 1 and placeholder 3 both take getId.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.eventTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Seven placeholders: six SET columns in insert order, then the id again for the WHERE clause.
    this.__updateAdapterOfEventTeam = new EntityDeletionOrUpdateAdapter<EventTeam>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EventTeam` SET `eventTeamId` = ?,`name` = ?,`alias` = ?,`logo` = ?,`colors` = ?,`isWinner` = ? WHERE `eventTeamId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTeam value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlias());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogo());
        }
        final String _tmp;
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isWinner() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getId());
      }
    };
    // Fifteen placeholders: the fourteen columns in the same order as the insert adapter, then the
    // id for the WHERE clause.
    this.__updateAdapterOfEventSummary = new EntityDeletionOrUpdateAdapter<EventSummary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EventSummary` SET `scheduleDateString` = ?,`scheduleDate` = ?,`eventSummaryId` = ?,`scheduled` = ?,`league` = ?,`homeScore` = ?,`awayScore` = ?,`homeTeamId` = ?,`awayTeamId` = ?,`status` = ?,`periods` = ?,`periodsCount` = ?,`clock` = ?,`period` = ? WHERE `eventSummaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummary value) {
        if (value.scheduledDateString == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.scheduledDateString);
        }
        final Long _tmp;
        _tmp = __converters.dateToString(value.scheduleDate);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
        if (value.getScheduled() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScheduled());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLeague());
        }
        stmt.bindLong(6, value.getHomeScore());
        stmt.bindLong(7, value.getAwayScore());
        stmt.bindLong(8, value.getHomeTeamId());
        stmt.bindLong(9, value.getAwayTeamId());
        final String _tmp_1;
        _tmp_1 = __converters.eventStatusToString(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.eventPeriodsToString(value.getPeriods());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getPeriodsCount());
        final EventTime _tmpEventTime = value.getEventTime();
        if (_tmpEventTime != null) {
          if (_tmpEventTime.getClock() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpEventTime.getClock());
          }
          stmt.bindLong(14, _tmpEventTime.getPeriod());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Placeholder 15 is the WHERE id; leaving it unbound would match no row.
        stmt.bindLong(15, value.getId());
      }
    };
    // Thirteen placeholders: the twelve insert columns with the same NULL rules for a missing
    // summary or side, then the id again.
    this.__updateAdapterOfBasketballEventSummary = new EntityDeletionOrUpdateAdapter<BasketballEventSummary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BasketballEventSummary` SET `basketballEventSummaryId` = ?,`performers` = ?,`homeTeamfieldGoalPercentage` = ?,`homeTeamthreePtsPercentage` = ?,`homeTeamfreeThrowPercentage` = ?,`homeTeamassists` = ?,`homeTeamrebounds` = ?,`awayTeamfieldGoalPercentage` = ?,`awayTeamthreePtsPercentage` = ?,`awayTeamfreeThrowPercentage` = ?,`awayTeamassists` = ?,`awayTeamrebounds` = ? WHERE `basketballEventSummaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballEventSummary value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.basketballPerfomersToString(value.getPerformers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final BasketballSummary _tmpSummary = value.getSummary();
        if (_tmpSummary != null) {
          final BasketballTeamSummary _tmpHomeTeamStatistics = _tmpSummary.getHomeTeamStatistics();
          if (_tmpHomeTeamStatistics != null) {
            stmt.bindDouble(3, _tmpHomeTeamStatistics.getFieldGoalPercentage());
            stmt.bindDouble(4, _tmpHomeTeamStatistics.getThreePtsPercentage());
            stmt.bindDouble(5, _tmpHomeTeamStatistics.getFreeThrowPercentage());
            stmt.bindLong(6, _tmpHomeTeamStatistics.getAssists());
            stmt.bindLong(7, _tmpHomeTeamStatistics.getRebounds());
          } else {
            stmt.bindNull(3);
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
            stmt.bindNull(7);
          }
          final BasketballTeamSummary _tmpAwayTeamStatistics = _tmpSummary.getAwayTeamStatistics();
          if (_tmpAwayTeamStatistics != null) {
            stmt.bindDouble(8, _tmpAwayTeamStatistics.getFieldGoalPercentage());
            stmt.bindDouble(9, _tmpAwayTeamStatistics.getThreePtsPercentage());
            stmt.bindDouble(10, _tmpAwayTeamStatistics.getFreeThrowPercentage());
            stmt.bindLong(11, _tmpAwayTeamStatistics.getAssists());
            stmt.bindLong(12, _tmpAwayTeamStatistics.getRebounds());
          } else {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        stmt.bindLong(13, value.getId());
      }
    };
    // Box score update: id, the two converted score lists, then the id for the WHERE clause.
    this.__updateAdapterOfBasketballBoxScore = new EntityDeletionOrUpdateAdapter<BasketballBoxScore>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BasketballBoxScore` SET `basketballBoxScoreId` = ?,`homePlayerScores` = ?,`awayPlayerScore` = ? WHERE `basketballBoxScoreId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballBoxScore value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.playerScoresToString(value.getHomePlayerScores());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.playerScoresToString(value.getAwayPlayerScore());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getId());
      }
    };
    // Play-by-play update: id, converted statistics, then the id for the WHERE clause.
    this.__updateAdapterOfBasketballPlayByPlay = new EntityDeletionOrUpdateAdapter<BasketballPlayByPlay>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BasketballPlayByPlay` SET `basketballPlayByPlayId` = ?,`statistics` = ? WHERE `basketballPlayByPlayId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballPlayByPlay value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.playByPlayStatisticsToString(value.getStatistics());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Sixteen placeholders: the fifteen standing columns, then the id for the WHERE clause; a
    // listed standing with no stored row is skipped.
    this.__updateAdapterOfBasketballTeamStanding = new EntityDeletionOrUpdateAdapter<BasketballTeamStanding>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BasketballTeamStanding` SET `id` = ?,`teamName` = ?,`teamIcon` = ?,`colors` = ?,`wins` = ?,`losses` = ?,`percentage` = ?,`gamesBehind` = ?,`division` = ?,`conference` = ?,`league` = ?,`streakkind` = ?,`streaklength` = ?,`rankdivision` = ?,`rankconference` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballTeamStanding value) {
        stmt.bindLong(1, value.getId());
        if (value.getTeamName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeamName());
        }
        if (value.getTeamIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeamIcon());
        }
        final String _tmp;
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getWins());
        stmt.bindLong(6, value.getLosses());
        stmt.bindDouble(7, value.getPercentage());
        stmt.bindLong(8, value.getGamesBehind());
        if (value.getDivision() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDivision());
        }
        if (value.getConference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConference());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLeague());
        }
        final BasketballTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          if (_tmpStreak.getKind() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpStreak.getKind());
          }
          stmt.bindLong(13, _tmpStreak.getLength());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        final BasketballTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(14, _tmpRank.getDivision());
          stmt.bindLong(15, _tmpRank.getConference());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        stmt.bindLong(16, value.getId());
      }
    };
    // Shared statements are compiled once and reused; each delete method acquires one, binds its
    // single argument and releases it afterwards.
    this.__preparedStmtOfDeleteEventSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches schedule rows by their converted type text; binding NULL here matches nothing,
        // because a comparison with NULL is never true in SQL.
        final String _query = "DELETE FROM EventScheduleData WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScheduleDates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every stored schedule date for one league, the data getScheduleDateStrings and
        // getEventScheduleDates read.
        final String _query = "DELETE FROM LeagueScheduleDate WHERE scheduleLeague = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBasketballStandings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every standing row of one league, the rows getBasketballTeamStandings reads for
        // that league.
        final String _query = "DELETE FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = ?";
        return _query;
      }
    };
  }

  // No converters need to be supplied from outside: the Converters instance is created in this
  // class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void weakSaveEventSummaryResponseData(EventSummaryResponseData item) {
    // Fails fast when this blocking call is made from inside a coroutine-based Room transaction on
    // a thread that does not own it, instead of blocking against that transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventSummaryResponseData.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveEventTeam(EventTeam item) {
    // Same transaction pattern as the other single saves: the row is committed only if the insert
    // returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTeam.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void weakSaveEventSummary(EventSummary item) {
    // A replaced EventSummary row also replaces its embedded EventTime and schedule fields, since
    // every column is rewritten.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventSummary.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveEventSummaryHomeEventTeamCrossRef(EventSummaryHomeEventTeamCrossRef summaryEventTeamCrossRef) {
    // Saving this join row is what makes the team appear as the home team of the summary in
    // relation reads.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventSummaryHomeEventTeamCrossRef.insert(summaryEventTeamCrossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveEventSummaryAwayEventTeamCrossRef(
      EventSummaryAwayEventTeamCrossRef summaryEventTeamCrossRef) {
    // Counterpart of the home join save; the away-team fetch helper reads these rows.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventSummaryAwayEventTeamCrossRef.insert(summaryEventTeamCrossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void weakSaveEventSchedules(List<EventScheduleData> items) {
    // All schedule rows go in one transaction, so an exception part-way rolls back the whole list;
    // ids that already exist are skipped row by row because of INSERT OR IGNORE, and an empty list
    // commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventScheduleData.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void weakSaveEventScheduleAttributes(List<EventScheduleAttributes> items) {
    // The whole list is inserted in one transaction; an attribute row with an existing id is
    // replaced rather than skipped.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventScheduleAttributes.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveScheduleDateStrings(List<LeagueScheduleDate> dates) {
    // Inserts every league and date pair in one transaction; a failing row undoes the whole list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeagueScheduleDate.insert(dates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBasketballSummary(BasketballEventSummary item) {
    // Writes the summary together with both teams' statistics columns in one row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballEventSummary.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBasketballBoxScore(BasketballBoxScore item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballBoxScore.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBasketballPlayByPlay(BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballPlayByPlay.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBasketballTeamStandings(List<BasketballTeamStanding> item) {
    // Writes every standing in one transaction; rows with existing ids are replaced.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballTeamStanding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventSummaryResponseData(EventSummaryResponseData item) {
    // handle deletes the row matching the item's id; the deleted-row count it returns is not used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventSummaryResponseData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventTeam(EventTeam item) {
    // Deletes the team row only; join rows pointing at this team are not touched by this
    // statement.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventTeam.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventSummary(EventSummary item) {
    // Deletes the summary row only; its home and away join rows are not touched by this statement.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBasketballSummary(BasketballEventSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBasketballBoxScore(BasketballBoxScore item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballBoxScore.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBasketballPlayByPlay(BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventSummaryResponseData(EventSummaryResponseData item) {
    // The update's affected-row count is ignored, so updating an id that is not stored passes
    // silently.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventSummaryResponseData.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventTeam(EventTeam item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventTeam.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventSummary(EventSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBasketballSummary(BasketballEventSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBasketballBoxScore(BasketballBoxScore item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballBoxScore.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBasketballPlayByPlay(BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBasketballTeamStandings(List<BasketballTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per list item inside this single transaction; an ABORT
      // on any item rolls back all of them.
      __updateAdapterOfBasketballTeamStanding.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one transaction with no suspend-thread check;
  // transactions begun by DAO calls inside that body nest in this one, so their writes commit or
  // roll back together.
  @Override
  public void saveEventSummaryResponseData(EventSummaryResponseData item) {
    __db.beginTransaction();
    try {
      SportEventsDao.DefaultImpls.saveEventSummaryResponseData(SportEventsDao_Impl.this, item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapper around the default saveEventSummary body: everything it writes through this DAO
  // lands in a single transaction.
  @Override
  public void saveEventSummary(EventSummary item) {
    __db.beginTransaction();
    try {
      SportEventsDao.DefaultImpls.saveEventSummary(SportEventsDao_Impl.this, item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default saveEventSchedules body in one transaction so its writes are applied
  // together or not at all.
  @Override
  public void saveEventSchedules(List<EventScheduleData> items) {
    __db.beginTransaction();
    try {
      SportEventsDao.DefaultImpls.saveEventSchedules(SportEventsDao_Impl.this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default saveEventScheduleAttributes body in one transaction, as with the other
  // default-body saves.
  @Override
  public void saveEventScheduleAttributes(List<EventScheduleAttributes> items) {
    __db.beginTransaction();
    try {
      SportEventsDao.DefaultImpls.saveEventScheduleAttributes(SportEventsDao_Impl.this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventSchedules(EventType type) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins; the finally block ends
    // the transaction first and then releases the statement, so it returns to the shared slot even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventSchedules.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.eventTypeToString(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventSchedules.release(_stmt);
    }
  }

  // A null league binds NULL, and WHERE scheduleLeague = NULL is never true, so a null league
  // deletes nothing.
  @Override
  public void deleteScheduleDates(String league) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScheduleDates.acquire();
    int _argIndex = 1;
    if (league == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, league);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScheduleDates.release(_stmt);
    }
  }

  // Same acquire, bind, run, release sequence as deleteScheduleDates; a null league deletes no
  // standings.
  @Override
  public void deleteBasketballStandings(String league) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBasketballStandings.acquire();
    int _argIndex = 1;
    if (league == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, league);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBasketballStandings.release(_stmt);
    }
  }

  // Pure pass-through to the interface's default body; no query or transaction is opened here.
  @Override
  public Flow<EventSummaryResponseData> getEventSummaryResponseData(long id) {
    return SportEventsDao.DefaultImpls.getEventSummaryResponseData(SportEventsDao_Impl.this, id);
  }

  @Override
  public Flow<EventSummary> getEventSummary(long id) {
    return SportEventsDao.DefaultImpls.getEventSummary(SportEventsDao_Impl.this, id);
  }

  @Override
  public Flow<List<EventScheduleData>> getEventSchedules(String date, String league) {
    return SportEventsDao.DefaultImpls.getEventSchedules(SportEventsDao_Impl.this, date, league);
  }

  // Delegates to the default body; any mapping from stored strings to Date happens there.
  @Override
  public Flow<List<Date>> getScheduleDates(String league) {
    return SportEventsDao.DefaultImpls.getScheduleDates(SportEventsDao_Impl.this, league);
  }

  @Override
  public Flow<List<Date>> getScheduleDatesMap(String league) {
    return SportEventsDao.DefaultImpls.getScheduleDatesMap(SportEventsDao_Impl.this, league);
  }

  @Override
  public Flow<BasketballStandings> getBasketballStandings(String league) {
    return SportEventsDao.DefaultImpls.getBasketballStandings(SportEventsDao_Impl.this, league);
  }

  // Loads one response data row with its EventSummaryRelation and BasketballEventSummary, all read
  // inside one transaction so the main row and the fetched relations come from the same database
  // state.
  @Override
  public Flow<EventSummaryResponseDataRelation> getEventSummaryResponseDataRelation(long id) {
    final String _sql = "SELECT * FROM EventSummaryResponseData WHERE EventSummaryResponseData.eventSummaryResponseDataId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The flow re-runs when any of these six tables changes, including the join and team tables,
    // because the nested summary relation reads them.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"EventSummaryHomeEventTeamCrossRef",
        "EventTeam","EventSummaryAwayEventTeamCrossRef","EventSummary","BasketballEventSummary",
        "EventSummaryResponseData"}, new Callable<EventSummaryResponseDataRelation>() {
      @Override
      public EventSummaryResponseDataRelation call() throws Exception {
        __db.beginTransaction();
        try {
          // The bound statement is reused on every re-run of the flow and only released by
          // finalize.
          final Cursor _cursorResult = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEventSummaryResponseDataId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "eventSummaryResponseDataId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorResult, "type");
            final LongSparseArray<EventSummaryRelation> _collectionSummary = new LongSparseArray<EventSummaryRelation>();
            final LongSparseArray<BasketballEventSummary> _collectionBasketballSummary = new LongSparseArray<BasketballEventSummary>();
            // Both key arrays use the response data id, so the attached EventSummary and
            // BasketballEventSummary are the ones whose own ids equal that id; every key starts
            // with a null value.
            while(_cursorResult.moveToNext()) {
              final Long _tmpKey = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
              _collectionSummary.put(_tmpKey, null);
              final Long _tmpKey_1 = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
              _collectionBasketballSummary.put(_tmpKey_1, null);
            }
            // Rewinds to before the first row; without it the later moveToFirst still works, but
            // the collection loop in the list variant would find no rows.
            _cursorResult.moveToPosition(-1);
            // Each fetch fills its array in place; keys without a matching row keep the null value
            // set above.
            __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(_collectionSummary);
            __fetchRelationshipBasketballEventSummaryAsioMelsatorSdkModelSportsBasketballBasketballEventSummary(_collectionBasketballSummary);
            final EventSummaryResponseDataRelation _result;
            // Only the first row is used; with no matching row the flow emits null.
            if(_cursorResult.moveToFirst()) {
              final EventSummaryResponseData _tmpSummaryResponseData;
              // The response data object is built unless both of its columns are NULL; a NULL type
              // alone still yields an object with a null converted type.
              if (! (_cursorResult.isNull(_cursorIndexOfEventSummaryResponseDataId) && _cursorResult.isNull(_cursorIndexOfType))) {
                final long _tmpId;
                _tmpId = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
                final EventType _tmpType;
                final String _tmp;
                if (_cursorResult.isNull(_cursorIndexOfType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursorResult.getString(_cursorIndexOfType);
                }
                _tmpType = __converters.stringToEventType(_tmp);
                _tmpSummaryResponseData = new EventSummaryResponseData(_tmpId,_tmpType);
              }  else  {
                _tmpSummaryResponseData = null;
              }
              // Lookup by the same id used as the key above; a missing summary gives a null field
              // in the relation rather than an error.
              final EventSummaryRelation _tmpSummary = _collectionSummary.get(_cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId));
              final BasketballEventSummary _tmpBasketballSummary = _collectionBasketballSummary.get(_cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId));
              _result = new EventSummaryResponseDataRelation(_tmpSummaryResponseData,_tmpSummary,_tmpBasketballSummary);
            }  else  {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorResult.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query when the callable is garbage collected, because the flow may run
      // the same statement many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // List form of the relation read above: every response data row, each with its summary and
  // basketball summary, in one transaction per emission.
  @Override
  public Flow<List<EventSummaryResponseDataRelation>> getEventSummaryResponseDataRelations() {
    final String _sql = "SELECT * FROM EventSummaryResponseData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"EventSummaryHomeEventTeamCrossRef",
        "EventTeam","EventSummaryAwayEventTeamCrossRef","EventSummary","BasketballEventSummary",
        "EventSummaryResponseData"}, new Callable<List<EventSummaryResponseDataRelation>>() {
      @Override
      public List<EventSummaryResponseDataRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursorResult = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEventSummaryResponseDataId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "eventSummaryResponseDataId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorResult, "type");
            final LongSparseArray<EventSummaryRelation> _collectionSummary = new LongSparseArray<EventSummaryRelation>();
            final LongSparseArray<BasketballEventSummary> _collectionBasketballSummary = new LongSparseArray<BasketballEventSummary>();
            while(_cursorResult.moveToNext()) {
              final Long _tmpKey = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
              _collectionSummary.put(_tmpKey, null);
              final Long _tmpKey_1 = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
              _collectionBasketballSummary.put(_tmpKey_1, null);
            }
            // Rewind is required here: the second loop also uses moveToNext, and without resetting
            // to -1 it would start past the last row and return an empty list.
            _cursorResult.moveToPosition(-1);
            __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(_collectionSummary);
            __fetchRelationshipBasketballEventSummaryAsioMelsatorSdkModelSportsBasketballBasketballEventSummary(_collectionBasketballSummary);
            // Capacity is the row count, since each cursor row yields exactly one relation item.
            final List<EventSummaryResponseDataRelation> _result = new ArrayList<EventSummaryResponseDataRelation>(_cursorResult.getCount());
            while(_cursorResult.moveToNext()) {
              final EventSummaryResponseDataRelation _item;
              final EventSummaryResponseData _tmpSummaryResponseData;
              if (! (_cursorResult.isNull(_cursorIndexOfEventSummaryResponseDataId) && _cursorResult.isNull(_cursorIndexOfType))) {
                final long _tmpId;
                _tmpId = _cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId);
                final EventType _tmpType;
                final String _tmp;
                if (_cursorResult.isNull(_cursorIndexOfType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursorResult.getString(_cursorIndexOfType);
                }
                _tmpType = __converters.stringToEventType(_tmp);
                _tmpSummaryResponseData = new EventSummaryResponseData(_tmpId,_tmpType);
              }  else  {
                _tmpSummaryResponseData = null;
              }
              final EventSummaryRelation _tmpSummary = _collectionSummary.get(_cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId));
              final BasketballEventSummary _tmpBasketballSummary = _collectionBasketballSummary.get(_cursorResult.getLong(_cursorIndexOfEventSummaryResponseDataId));
              _item = new EventSummaryResponseDataRelation(_tmpSummaryResponseData,_tmpSummary,_tmpBasketballSummary);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorResult.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Plain single-table read with no transaction; the flow only watches the EventTeam table.
  @Override
  public Flow<EventTeam> getEventTeam(long id) {
    final String _sql = "SELECT * FROM EventTeam WHERE EventTeam.eventTeamId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"EventTeam"}, new Callable<EventTeam>() {
      @Override
      public EventTeam call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTeamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfIsWinner = CursorUtil.getColumnIndexOrThrow(_cursor, "isWinner");
          final EventTeam _result;
          // Emits null when no team has this id; otherwise builds the team from the first row.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfEventTeamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final List<String> _tmpColors;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfColors);
            }
            _tmpColors = __converters.stringToStringList(_tmp);
            final boolean _tmpIsWinner;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWinner);
            // Any non-zero stored value reads back as a winner, matching the 1 or 0 the adapters
            // write.
            _tmpIsWinner = _tmp_1 != 0;
            _result = new EventTeam(_tmpId,_tmpName,_tmpAlias,_tmpLogo,_tmpColors,_tmpIsWinner);
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one summary with its home and away teams in one transaction; the flow watches the
  // summary table, the team table and both join tables.
  @Override
  public Flow<EventSummaryRelation> getEventSummaryRelation(long id) {
    final String _sql = "SELECT * FROM EventSummary WHERE EventSummary.eventSummaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"EventSummaryHomeEventTeamCrossRef",
        "EventTeam","EventSummaryAwayEventTeamCrossRef","EventSummary"}, new Callable<EventSummaryRelation>() {
      @Override
      public EventSummaryRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursorResult = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfScheduleDateString = CursorUtil.getColumnIndexOrThrow(_cursorResult, "scheduleDateString");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursorResult, "scheduleDate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "eventSummaryId");
            final int _cursorIndexOfScheduled = CursorUtil.getColumnIndexOrThrow(_cursorResult, "scheduled");
            final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursorResult, "league");
            final int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_cursorResult, "homeScore");
            final int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_cursorResult, "awayScore");
            final int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "homeTeamId");
            final int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "awayTeamId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursorResult, "status");
            final int _cursorIndexOfPeriods = CursorUtil.getColumnIndexOrThrow(_cursorResult, "periods");
            final int _cursorIndexOfPeriodsCount = CursorUtil.getColumnIndexOrThrow(_cursorResult, "periodsCount");
            final int _cursorIndexOfClock = CursorUtil.getColumnIndexOrThrow(_cursorResult, "clock");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursorResult, "period");
            // Teams are attached through the join tables keyed by eventSummaryId, not through the
            // homeTeamId and awayTeamId columns; a summary with no join row gets a null team even
            // if those id columns are set.
            final LongSparseArray<EventTeam> _collectionHomeTeam = new LongSparseArray<EventTeam>();
            final LongSparseArray<EventTeam> _collectionAwayTeam = new LongSparseArray<EventTeam>();
            while(_cursorResult.moveToNext()) {
              final Long _tmpKey = _cursorResult.getLong(_cursorIndexOfId);
              _collectionHomeTeam.put(_tmpKey, null);
              final Long _tmpKey_1 = _cursorResult.getLong(_cursorIndexOfId);
              _collectionAwayTeam.put(_tmpKey_1, null);
            }
            // Rewinds so moveToFirst and the column reads start from the first row after the
            // key-collection pass.
            _cursorResult.moveToPosition(-1);
            __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam(_collectionHomeTeam);
            __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam_1(_collectionAwayTeam);
            final EventSummaryRelation _result;
            if(_cursorResult.moveToFirst()) {
              final EventSummary _tmpSummary;
              // The summary is null only when all fourteen columns are NULL; any single non-NULL
              // column produces an object, with primitive fields read as 0 where their column is
              // NULL.
              if (! (_cursorResult.isNull(_cursorIndexOfScheduleDateString) && _cursorResult.isNull(_cursorIndexOfScheduleDate) && _cursorResult.isNull(_cursorIndexOfId) && _cursorResult.isNull(_cursorIndexOfScheduled) && _cursorResult.isNull(_cursorIndexOfLeague) && _cursorResult.isNull(_cursorIndexOfHomeScore) && _cursorResult.isNull(_cursorIndexOfAwayScore) && _cursorResult.isNull(_cursorIndexOfHomeTeamId) && _cursorResult.isNull(_cursorIndexOfAwayTeamId) && _cursorResult.isNull(_cursorIndexOfStatus) && _cursorResult.isNull(_cursorIndexOfPeriods) && _cursorResult.isNull(_cursorIndexOfPeriodsCount) && _cursorResult.isNull(_cursorIndexOfClock) && _cursorResult.isNull(_cursorIndexOfPeriod))) {
                final long _tmpId;
                _tmpId = _cursorResult.getLong(_cursorIndexOfId);
                final String _tmpScheduled;
                if (_cursorResult.isNull(_cursorIndexOfScheduled)) {
                  _tmpScheduled = null;
                } else {
                  _tmpScheduled = _cursorResult.getString(_cursorIndexOfScheduled);
                }
                final String _tmpLeague;
                if (_cursorResult.isNull(_cursorIndexOfLeague)) {
                  _tmpLeague = null;
                } else {
                  _tmpLeague = _cursorResult.getString(_cursorIndexOfLeague);
                }
                final int _tmpHomeScore;
                _tmpHomeScore = _cursorResult.getInt(_cursorIndexOfHomeScore);
                final int _tmpAwayScore;
                _tmpAwayScore = _cursorResult.getInt(_cursorIndexOfAwayScore);
                final long _tmpHomeTeamId;
                _tmpHomeTeamId = _cursorResult.getLong(_cursorIndexOfHomeTeamId);
                final long _tmpAwayTeamId;
                _tmpAwayTeamId = _cursorResult.getLong(_cursorIndexOfAwayTeamId);
                final EventStatus _tmpStatus;
                final String _tmp;
                if (_cursorResult.isNull(_cursorIndexOfStatus)) {
                  _tmp = null;
                } else {
                  _tmp = _cursorResult.getString(_cursorIndexOfStatus);
                }
                _tmpStatus = __converters.stringToEventStatus(_tmp);
                final List _tmpPeriods;
                final String _tmp_1;
                if (_cursorResult.isNull(_cursorIndexOfPeriods)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursorResult.getString(_cursorIndexOfPeriods);
                }
                _tmpPeriods = __converters.stringToEventPeriods(_tmp_1);
                final int _tmpPeriodsCount;
                _tmpPeriodsCount = _cursorResult.getInt(_cursorIndexOfPeriodsCount);
                final EventTime _tmpEventTime;
                // EventTime is built when either of its columns is non-NULL; for example clock
                // NULL with period 2 gives EventTime(null, 2), while a NULL period read through
                // getInt gives 0.
                if (! (_cursorResult.isNull(_cursorIndexOfClock) && _cursorResult.isNull(_cursorIndexOfPeriod))) {
                  final String _tmpClock;
                  if (_cursorResult.isNull(_cursorIndexOfClock)) {
                    _tmpClock = null;
                  } else {
                    _tmpClock = _cursorResult.getString(_cursorIndexOfClock);
                  }
                  final int _tmpPeriod;
                  _tmpPeriod = _cursorResult.getInt(_cursorIndexOfPeriod);
                  _tmpEventTime = new EventTime(_tmpClock,_tmpPeriod);
                }  else  {
                  _tmpEventTime = null;
                }
                // The constructor does not take the two schedule fields, so they are set right
                // after it from their own columns.
                _tmpSummary = new EventSummary(_tmpId,_tmpScheduled,_tmpLeague,_tmpHomeScore,_tmpAwayScore,_tmpEventTime,_tmpHomeTeamId,_tmpAwayTeamId,_tmpStatus,_tmpPeriods,_tmpPeriodsCount);
                if (_cursorResult.isNull(_cursorIndexOfScheduleDateString)) {
                  _tmpSummary.scheduledDateString = null;
                } else {
                  _tmpSummary.scheduledDateString = _cursorResult.getString(_cursorIndexOfScheduleDateString);
                }
                final Long _tmp_2;
                if (_cursorResult.isNull(_cursorIndexOfScheduleDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursorResult.getLong(_cursorIndexOfScheduleDate);
                }
                // The stored Long goes back through timestampToDate; a NULL column hands null to
                // the converter.
                _tmpSummary.scheduleDate = __converters.timestampToDate(_tmp_2);
              }  else  {
                _tmpSummary = null;
              }
              final EventTeam _tmpHomeTeam = _collectionHomeTeam.get(_cursorResult.getLong(_cursorIndexOfId));
              final EventTeam _tmpAwayTeam = _collectionAwayTeam.get(_cursorResult.getLong(_cursorIndexOfId));
              _result = new EventSummaryRelation(_tmpSummary,_tmpHomeTeam,_tmpAwayTeam);
            }  else  {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorResult.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<EventScheduleDataRelation>> getEventSchedulesRelation(String date, String league) {
    // The WHERE clause filters on EventSummary columns. Schedule rows with no matching
    // EventSummary therefore have NULL there and are dropped, even though the joins are LEFT
    // JOINs. Rows come ordered by the summary's stored schedule timestamp first, then by schedule
    // data id.
    final String _sql = "SELECT * FROM EventScheduleData LEFT JOIN EventScheduleAttributes ON EventScheduleData.attributesId = EventScheduleAttributes.eventScheduleAttributesId LEFT JOIN EventSummary ON EventScheduleAttributes.eventScheduleAttributesId = EventSummary.eventSummaryId WHERE EventSummary.scheduleDateString = ? AND EventSummary.league = ? ORDER BY EventSummary.scheduleDate ASC, EventScheduleData.eventScheduleDataId ASC";
    // Two arguments in query order: the date string first, the league second; a NULL for either
    // matches no rows, since equality with NULL is never true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    // Six tables are watched because the attribute relation nests a summary relation, which in
    // turn reads teams through the join tables.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"EventSummaryHomeEventTeamCrossRef",
        "EventTeam","EventSummaryAwayEventTeamCrossRef","EventSummary","EventScheduleAttributes",
        "EventScheduleData"}, new Callable<List<EventScheduleDataRelation>>() {
      @Override
      public List<EventScheduleDataRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursorResult = DBUtil.query(__db, _statement, true, null);
          try {
            // The SELECT * over three joined tables returns columns from all of them; only the
            // three schedule columns are read directly, the attributes coming from the fetch
            // helper instead.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "eventScheduleDataId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorResult, "type");
            final int _cursorIndexOfAttributesId = CursorUtil.getColumnIndexOrThrow(_cursorResult, "attributesId");
            // Keys are taken from the eventScheduleDataId column, and the helper matches them
            // against eventScheduleAttributesId.
            final LongSparseArray<EventScheduleAttributesRelation> _collectionAttributes = new LongSparseArray<EventScheduleAttributesRelation>();
            while(_cursorResult.moveToNext()) {
              final Long _tmpKey = _cursorResult.getLong(_cursorIndexOfId);
              _collectionAttributes.put(_tmpKey, null);
            }
            _cursorResult.moveToPosition(-1);
            __fetchRelationshipEventScheduleAttributesAsioMelsatorSdkModelSportsEventScheduleAttributesRelation(_collectionAttributes);
            // One item per joined row, so the list follows the ORDER BY of the SQL above.
            final List<EventScheduleDataRelation> _result = new ArrayList<EventScheduleDataRelation>(_cursorResult.getCount());
            while(_cursorResult.moveToNext()) {
              final EventScheduleDataRelation _item;
              final EventScheduleData _tmpSchedule;
              // The schedule object is null only when its id, type and attributesId columns are
              // all NULL.
              if (! (_cursorResult.isNull(_cursorIndexOfId) && _cursorResult.isNull(_cursorIndexOfType) && _cursorResult.isNull(_cursorIndexOfAttributesId))) {
                final long _tmpId;
                _tmpId = _cursorResult.getLong(_cursorIndexOfId);
                final EventType _tmpType;
                final String _tmp;
                if (_cursorResult.isNull(_cursorIndexOfType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursorResult.getString(_cursorIndexOfType);
                }
                _tmpType = __converters.stringToEventType(_tmp);
                final long _tmpAttributesId;
                _tmpAttributesId = _cursorResult.getLong(_cursorIndexOfAttributesId);
                _tmpSchedule = new EventScheduleData(_tmpId,_tmpType,_tmpAttributesId);
              }  else  {
                _tmpSchedule = null;
              }
              // Looks the attributes up with the same eventScheduleDataId used as the key; when
              // the helper found no row the item holds null attributes.
              final EventScheduleAttributesRelation _tmpAttributes = _collectionAttributes.get(_cursorResult.getLong(_cursorIndexOfId));
              _item = new EventScheduleDataRelation(_tmpSchedule,_tmpAttributes);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorResult.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<String>> getScheduleDateStrings(String league) {
    // DISTINCT drops repeated date strings for the league; ordering uses SQLite's datetime() on
    // the stored text, and text it cannot parse yields NULL, which sorts first in ascending order.
    final String _sql = "SELECT DISTINCT scheduleDate FROM LeagueScheduleDate WHERE scheduleLeague = ? ORDER BY datetime(scheduleDate) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    // Watches only LeagueScheduleDate, so saving or deleting schedule dates re-emits the list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"LeagueScheduleDate"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column; a NULL stored date becomes a null list entry
            // rather than being skipped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<String>> getEventScheduleDates(String league) {
    // Same SQL, binding and mapping as getScheduleDateStrings; both emit the same list for the
    // same league.
    final String _sql = "SELECT DISTINCT scheduleDate FROM LeagueScheduleDate WHERE scheduleLeague = ? ORDER BY datetime(scheduleDate) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"LeagueScheduleDate"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single-table read of one basketball summary; emits null when the id is absent.
  @Override
  public Flow<BasketballEventSummary> getBasketballSummary(long id) {
    final String _sql = "SELECT * FROM BasketballEventSummary WHERE BasketballEventSummary.basketballEventSummaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BasketballEventSummary"}, new Callable<BasketballEventSummary>() {
      @Override
      public BasketballEventSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballEventSummaryId");
          final int _cursorIndexOfPerformers = CursorUtil.getColumnIndexOrThrow(_cursor, "performers");
          final int _cursorIndexOfHomeTeamStatisticsFieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfieldGoalPercentage");
          final int _cursorIndexOfHomeTeamStatisticsThreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamthreePtsPercentage");
          final int _cursorIndexOfHomeTeamStatisticsFreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfreeThrowPercentage");
          final int _cursorIndexOfHomeTeamStatisticsAssists = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamassists");
          final int _cursorIndexOfHomeTeamStatisticsRebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamrebounds");
          final int _cursorIndexOfAwayTeamStatisticsFieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfieldGoalPercentage");
          final int _cursorIndexOfAwayTeamStatisticsThreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamthreePtsPercentage");
          final int _cursorIndexOfAwayTeamStatisticsFreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfreeThrowPercentage");
          final int _cursorIndexOfAwayTeamStatisticsAssists = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamassists");
          final int _cursorIndexOfAwayTeamStatisticsRebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamrebounds");
          final BasketballEventSummary _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final List _tmpPerformers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPerformers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPerformers);
            }
            // The performers text is turned back into a list by the converter; a NULL column
            // passes null to it.
            _tmpPerformers = __converters.stringToBasketballPerformers(_tmp);
            final BasketballSummary _tmpSummary;
            // The nested summary is built when any of the ten statistic columns is non-NULL; each
            // side is then built only if one of its own five columns is non-NULL. For example home
            // columns filled and away all NULL gives BasketballSummary(home, null).
            if (! (_cursor.isNull(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsRebounds) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsRebounds))) {
              final BasketballTeamSummary _tmpHomeTeamStatistics;
              if (! (_cursor.isNull(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsRebounds))) {
                final double _tmpFieldGoalPercentage;
                _tmpFieldGoalPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage);
                final double _tmpThreePtsPercentage;
                _tmpThreePtsPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage);
                final double _tmpFreeThrowPercentage;
                _tmpFreeThrowPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage);
                final int _tmpAssists;
                _tmpAssists = _cursor.getInt(_cursorIndexOfHomeTeamStatisticsAssists);
                final int _tmpRebounds;
                _tmpRebounds = _cursor.getInt(_cursorIndexOfHomeTeamStatisticsRebounds);
                _tmpHomeTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage,_tmpThreePtsPercentage,_tmpFreeThrowPercentage,_tmpAssists,_tmpRebounds);
              }  else  {
                _tmpHomeTeamStatistics = null;
              }
              final BasketballTeamSummary _tmpAwayTeamStatistics;
              if (! (_cursor.isNull(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsRebounds))) {
                final double _tmpFieldGoalPercentage_1;
                _tmpFieldGoalPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage);
                final double _tmpThreePtsPercentage_1;
                _tmpThreePtsPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage);
                final double _tmpFreeThrowPercentage_1;
                _tmpFreeThrowPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage);
                final int _tmpAssists_1;
                _tmpAssists_1 = _cursor.getInt(_cursorIndexOfAwayTeamStatisticsAssists);
                final int _tmpRebounds_1;
                _tmpRebounds_1 = _cursor.getInt(_cursorIndexOfAwayTeamStatisticsRebounds);
                _tmpAwayTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage_1,_tmpThreePtsPercentage_1,_tmpFreeThrowPercentage_1,_tmpAssists_1,_tmpRebounds_1);
              }  else  {
                _tmpAwayTeamStatistics = null;
              }
              _tmpSummary = new BasketballSummary(_tmpHomeTeamStatistics,_tmpAwayTeamStatistics);
            }  else  {
              _tmpSummary = null;
            }
            // Constructor order is id, summary, performers, which differs from the column order of
            // the table.
            _result = new BasketballEventSummary(_tmpId,_tmpSummary,_tmpPerformers);
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single-table read of one box score; emits null when the id is absent.
  @Override
  public Flow<BasketballBoxScore> getBasketballBoxScore(long id) {
    final String _sql = "SELECT * FROM BasketballBoxScore WHERE BasketballBoxScore.basketballBoxScoreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BasketballBoxScore"}, new Callable<BasketballBoxScore>() {
      @Override
      public BasketballBoxScore call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballBoxScoreId");
          final int _cursorIndexOfHomePlayerScores = CursorUtil.getColumnIndexOrThrow(_cursor, "homePlayerScores");
          final int _cursorIndexOfAwayPlayerScore = CursorUtil.getColumnIndexOrThrow(_cursor, "awayPlayerScore");
          final BasketballBoxScore _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final List _tmpHomePlayerScores;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfHomePlayerScores)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfHomePlayerScores);
            }
            // Each player-score column is converted independently, so one side can be present
            // while the other is null.
            _tmpHomePlayerScores = __converters.stringToPlayerScores(_tmp);
            final List _tmpAwayPlayerScore;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAwayPlayerScore)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAwayPlayerScore);
            }
            _tmpAwayPlayerScore = __converters.stringToPlayerScores(_tmp_1);
            _result = new BasketballBoxScore(_tmpId,_tmpHomePlayerScores,_tmpAwayPlayerScore);
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single-table read of one play-by-play record; emits null when the id is absent.
  @Override
  public Flow<BasketballPlayByPlay> getBasketballPlayByPlay(long id) {
    final String _sql = "SELECT * FROM BasketballPlayByPlay WHERE BasketballPlayByPlay.basketballPlayByPlayId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BasketballPlayByPlay"}, new Callable<BasketballPlayByPlay>() {
      @Override
      public BasketballPlayByPlay call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballPlayByPlayId");
          final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
          final BasketballPlayByPlay _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final List _tmpStatistics;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatistics)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatistics);
            }
            _tmpStatistics = __converters.stringToPlayByPlayStatistics(_tmp);
            _result = new BasketballPlayByPlay(_tmpId,_tmpStatistics);
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every standing of one league with no ORDER BY clause; a null league binds NULL and
  // yields an empty list.
  @Override
  public Flow<List<BasketballTeamStanding>> getBasketballTeamStandings(String league) {
    final String _sql = "SELECT * FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BasketballTeamStanding"}, new Callable<List<BasketballTeamStanding>>() {
      @Override
      public List<BasketballTeamStanding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIcon");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfWins = CursorUtil.getColumnIndexOrThrow(_cursor, "wins");
          final int _cursorIndexOfLosses = CursorUtil.getColumnIndexOrThrow(_cursor, "losses");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfGamesBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesBehind");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfConference = CursorUtil.getColumnIndexOrThrow(_cursor, "conference");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "streakkind");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "streaklength");
          final int _cursorIndexOfDivision_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankdivision");
          final int _cursorIndexOfConference_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankconference");
          // Capacity equals the row count; each row maps to one standing.
          final List<BasketballTeamStanding> _result = new ArrayList<BasketballTeamStanding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasketballTeamStanding _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTeamName;
            if (_cursor.isNull(_cursorIndexOfTeamName)) {
              _tmpTeamName = null;
            } else {
              _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            }
            final String _tmpTeamIcon;
            if (_cursor.isNull(_cursorIndexOfTeamIcon)) {
              _tmpTeamIcon = null;
            } else {
              _tmpTeamIcon = _cursor.getString(_cursorIndexOfTeamIcon);
            }
            final List<String> _tmpColors;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfColors);
            }
            _tmpColors = __converters.stringToStringList(_tmp);
            final int _tmpWins;
            _tmpWins = _cursor.getInt(_cursorIndexOfWins);
            final int _tmpLosses;
            _tmpLosses = _cursor.getInt(_cursorIndexOfLosses);
            final double _tmpPercentage;
            _tmpPercentage = _cursor.getDouble(_cursorIndexOfPercentage);
            final int _tmpGamesBehind;
            _tmpGamesBehind = _cursor.getInt(_cursorIndexOfGamesBehind);
            final String _tmpDivision;
            if (_cursor.isNull(_cursorIndexOfDivision)) {
              _tmpDivision = null;
            } else {
              _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            }
            final String _tmpConference;
            if (_cursor.isNull(_cursorIndexOfConference)) {
              _tmpConference = null;
            } else {
              _tmpConference = _cursor.getString(_cursorIndexOfConference);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final BasketballTeamStreak _tmpStreak;
            // The streak is built when kind or length is non-NULL; kind NULL with length 3 gives a
            // streak with null kind and length 3.
            if (! (_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfLength))) {
              final String _tmpKind;
              if (_cursor.isNull(_cursorIndexOfKind)) {
                _tmpKind = null;
              } else {
                _tmpKind = _cursor.getString(_cursorIndexOfKind);
              }
              final int _tmpLength;
              _tmpLength = _cursor.getInt(_cursorIndexOfLength);
              _tmpStreak = new BasketballTeamStreak(_tmpKind,_tmpLength);
            }  else  {
              _tmpStreak = null;
            }
            final BasketballTeamRank _tmpRank;
            // The rank is built when either rank column is non-NULL; division 2 with conference
            // NULL gives rank (2, 0), because getInt reads NULL as 0.
            if (! (_cursor.isNull(_cursorIndexOfDivision_1) && _cursor.isNull(_cursorIndexOfConference_1))) {
              final int _tmpDivision_1;
              _tmpDivision_1 = _cursor.getInt(_cursorIndexOfDivision_1);
              final int _tmpConference_1;
              _tmpConference_1 = _cursor.getInt(_cursorIndexOfConference_1);
              _tmpRank = new BasketballTeamRank(_tmpDivision_1,_tmpConference_1);
            }  else  {
              _tmpRank = null;
            }
            // The constructor takes streak and rank before division, conference and league, a
            // different order from the columns; reordering these arguments would silently swap
            // same-typed values.
            _item = new BasketballTeamStanding(_tmpId,_tmpTeamName,_tmpTeamIcon,_tmpColors,_tmpWins,_tmpLosses,_tmpPercentage,_tmpGamesBehind,_tmpStreak,_tmpRank,_tmpDivision,_tmpConference,_tmpLeague);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills _map in place with the home team of each summary id in its keys; keys with no joined
  // team stay null, and an empty map returns at once without running a query.
  private void __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam(
      final LongSparseArray<EventTeam> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits key sets above Room's bind-parameter limit into batches and recurses on each; with
    // the limit at 999, 2500 keys run as batches of 999, 999 and 502, each small enough to reach
    // the single-query path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EventTeam> _tmpInnerMap = new LongSparseArray<EventTeam>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched and its results copied back into _map before a new batch array
        // is started.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EventTeam>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial batch; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no extra query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the home join table to EventTeam and also returns the join row's eventSummaryId, so
    // each team is filed under the summary it belongs to, not under its own id.
    _stringBuilder.append("SELECT `EventTeam`.`eventTeamId` AS `eventTeamId`,`EventTeam`.`name` AS `name`,`EventTeam`.`alias` AS `alias`,`EventTeam`.`logo` AS `logo`,`EventTeam`.`colors` AS `colors`,`EventTeam`.`isWinner` AS `isWinner`,_junction.`eventSummaryId` FROM `EventSummaryHomeEventTeamCrossRef` AS _junction INNER JOIN `EventTeam` ON (_junction.`eventTeamId` = `EventTeam`.`eventTeamId`) WHERE _junction.`eventSummaryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One placeholder per key; the IN list is built to the same size, so the bind loop fills every
    // placeholder.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column 6 is _junction.eventSummaryId
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfEventTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTeamId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
      final int _cursorIndexOfIsWinner = CursorUtil.getColumnIndexOrThrow(_cursor, "isWinner");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose summary id is not a requested key are skipped; when several join rows share
        // one summary id, the team from the last such row stays in the map.
        if (_map.containsKey(_tmpKey)) {
          final EventTeam _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfEventTeamId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAlias;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmpAlias = null;
          } else {
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
          }
          final String _tmpLogo;
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpLogo = null;
          } else {
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          }
          final List<String> _tmpColors;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfColors)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfColors);
          }
          _tmpColors = __converters.stringToStringList(_tmp);
          final boolean _tmpIsWinner;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsWinner);
          _tmpIsWinner = _tmp_1 != 0;
          _item_1 = new EventTeam(_tmpId,_tmpName,_tmpAlias,_tmpLogo,_tmpColors,_tmpIsWinner);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Away-team twin of the helper above: same batching, mapping and last-row-wins rule, reading the
  // away join table instead.
  private void __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam_1(
      final LongSparseArray<EventTeam> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EventTeam> _tmpInnerMap = new LongSparseArray<EventTeam>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam_1(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EventTeam>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `EventTeam`.`eventTeamId` AS `eventTeamId`,`EventTeam`.`name` AS `name`,`EventTeam`.`alias` AS `alias`,`EventTeam`.`logo` AS `logo`,`EventTeam`.`colors` AS `colors`,`EventTeam`.`isWinner` AS `isWinner`,_junction.`eventSummaryId` FROM `EventSummaryAwayEventTeamCrossRef` AS _junction INNER JOIN `EventTeam` ON (_junction.`eventTeamId` = `EventTeam`.`eventTeamId`) WHERE _junction.`eventSummaryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column 6 is _junction.eventSummaryId
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfEventTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTeamId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
      final int _cursorIndexOfIsWinner = CursorUtil.getColumnIndexOrThrow(_cursor, "isWinner");
      while(_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final EventTeam _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfEventTeamId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAlias;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmpAlias = null;
          } else {
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
          }
          final String _tmpLogo;
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpLogo = null;
          } else {
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          }
          final List<String> _tmpColors;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfColors)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfColors);
          }
          _tmpColors = __converters.stringToStringList(_tmp);
          final boolean _tmpIsWinner;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsWinner);
          _tmpIsWinner = _tmp_1 != 0;
          _item_1 = new EventTeam(_tmpId,_tmpName,_tmpAlias,_tmpLogo,_tmpColors,_tmpIsWinner);
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with a summary relation per event summary id in its keys, and for the rows found
  // runs the two team helpers, so one call reads summaries, home teams and away teams together.
  private void __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(
      final LongSparseArray<EventSummaryRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EventSummaryRelation> _tmpInnerMap = new LongSparseArray<EventSummaryRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EventSummaryRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `scheduleDateString`,`scheduleDate`,`eventSummaryId`,`scheduled`,`league`,`homeScore`,`awayScore`,`homeTeamId`,`awayTeamId`,`status`,`periods`,`periodsCount`,`clock`,`period` FROM `EventSummary` WHERE `eventSummaryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If the key column is missing from the result, the helper returns with every value still
      // null instead of throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "eventSummaryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfScheduleDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDateString");
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSummaryId");
      final int _cursorIndexOfScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled");
      final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
      final int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScore");
      final int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_cursor, "awayScore");
      final int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamId");
      final int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "periods");
      final int _cursorIndexOfPeriodsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsCount");
      final int _cursorIndexOfClock = CursorUtil.getColumnIndexOrThrow(_cursor, "clock");
      final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
      final LongSparseArray<EventTeam> _collectionHomeTeam = new LongSparseArray<EventTeam>();
      final LongSparseArray<EventTeam> _collectionAwayTeam = new LongSparseArray<EventTeam>();
      // Collects the found summary ids so the nested team fetches run once for the whole batch
      // rather than per row.
      while(_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        _collectionHomeTeam.put(_tmpKey, null);
        final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        _collectionAwayTeam.put(_tmpKey_1, null);
      }
      // Rewind so the building loop below starts from the first row again; without it no relation
      // would be stored.
      _cursor.moveToPosition(-1);
      __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam(_collectionHomeTeam);
      __fetchRelationshipEventTeamAsioMelsatorSdkModelSportsEventTeam_1(_collectionAwayTeam);
      while(_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // Only requested ids are stored; each relation takes its teams from the arrays filled by
        // the nested helpers, null where none was found.
        if (_map.containsKey(_tmpKey_2)) {
          final EventSummaryRelation _item_1;
          final EventSummary _tmpSummary;
          if (! (_cursor.isNull(_cursorIndexOfScheduleDateString) && _cursor.isNull(_cursorIndexOfScheduleDate) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfScheduled) && _cursor.isNull(_cursorIndexOfLeague) && _cursor.isNull(_cursorIndexOfHomeScore) && _cursor.isNull(_cursorIndexOfAwayScore) && _cursor.isNull(_cursorIndexOfHomeTeamId) && _cursor.isNull(_cursorIndexOfAwayTeamId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPeriods) && _cursor.isNull(_cursorIndexOfPeriodsCount) && _cursor.isNull(_cursorIndexOfClock) && _cursor.isNull(_cursorIndexOfPeriod))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpScheduled;
            if (_cursor.isNull(_cursorIndexOfScheduled)) {
              _tmpScheduled = null;
            } else {
              _tmpScheduled = _cursor.getString(_cursorIndexOfScheduled);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final int _tmpHomeScore;
            _tmpHomeScore = _cursor.getInt(_cursorIndexOfHomeScore);
            final int _tmpAwayScore;
            _tmpAwayScore = _cursor.getInt(_cursorIndexOfAwayScore);
            final long _tmpHomeTeamId;
            _tmpHomeTeamId = _cursor.getLong(_cursorIndexOfHomeTeamId);
            final long _tmpAwayTeamId;
            _tmpAwayTeamId = _cursor.getLong(_cursorIndexOfAwayTeamId);
            final EventStatus _tmpStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __converters.stringToEventStatus(_tmp);
            final List _tmpPeriods;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPeriods)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPeriods);
            }
            _tmpPeriods = __converters.stringToEventPeriods(_tmp_1);
            final int _tmpPeriodsCount;
            _tmpPeriodsCount = _cursor.getInt(_cursorIndexOfPeriodsCount);
            final EventTime _tmpEventTime;
            if (! (_cursor.isNull(_cursorIndexOfClock) && _cursor.isNull(_cursorIndexOfPeriod))) {
              final String _tmpClock;
              if (_cursor.isNull(_cursorIndexOfClock)) {
                _tmpClock = null;
              } else {
                _tmpClock = _cursor.getString(_cursorIndexOfClock);
              }
              final int _tmpPeriod;
              _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
              _tmpEventTime = new EventTime(_tmpClock,_tmpPeriod);
            }  else  {
              _tmpEventTime = null;
            }
            _tmpSummary = new EventSummary(_tmpId,_tmpScheduled,_tmpLeague,_tmpHomeScore,_tmpAwayScore,_tmpEventTime,_tmpHomeTeamId,_tmpAwayTeamId,_tmpStatus,_tmpPeriods,_tmpPeriodsCount);
            if (_cursor.isNull(_cursorIndexOfScheduleDateString)) {
              _tmpSummary.scheduledDateString = null;
            } else {
              _tmpSummary.scheduledDateString = _cursor.getString(_cursorIndexOfScheduleDateString);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfScheduleDate);
            }
            _tmpSummary.scheduleDate = __converters.timestampToDate(_tmp_2);
          }  else  {
            _tmpSummary = null;
          }
          final EventTeam _tmpHomeTeam = _collectionHomeTeam.get(_cursor.getLong(_cursorIndexOfId));
          final EventTeam _tmpAwayTeam = _collectionAwayTeam.get(_cursor.getLong(_cursorIndexOfId));
          _item_1 = new EventSummaryRelation(_tmpSummary,_tmpHomeTeam,_tmpAwayTeam);
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with the BasketballEventSummary whose id equals each key; the same batching
  // applies, and ids with no row keep null.
  private void __fetchRelationshipBasketballEventSummaryAsioMelsatorSdkModelSportsBasketballBasketballEventSummary(
      final LongSparseArray<BasketballEventSummary> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<BasketballEventSummary> _tmpInnerMap = new LongSparseArray<BasketballEventSummary>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipBasketballEventSummaryAsioMelsatorSdkModelSportsBasketballBasketballEventSummary(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<BasketballEventSummary>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipBasketballEventSummaryAsioMelsatorSdkModelSportsBasketballBasketballEventSummary(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `basketballEventSummaryId`,`performers`,`homeTeamfieldGoalPercentage`,`homeTeamthreePtsPercentage`,`homeTeamfreeThrowPercentage`,`homeTeamassists`,`homeTeamrebounds`,`awayTeamfieldGoalPercentage`,`awayTeamthreePtsPercentage`,`awayTeamfreeThrowPercentage`,`awayTeamassists`,`awayTeamrebounds` FROM `BasketballEventSummary` WHERE `basketballEventSummaryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column leaves every value null and returns without reading any rows.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "basketballEventSummaryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballEventSummaryId");
      final int _cursorIndexOfPerformers = CursorUtil.getColumnIndexOrThrow(_cursor, "performers");
      final int _cursorIndexOfHomeTeamStatisticsFieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfieldGoalPercentage");
      final int _cursorIndexOfHomeTeamStatisticsThreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamthreePtsPercentage");
      final int _cursorIndexOfHomeTeamStatisticsFreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfreeThrowPercentage");
      final int _cursorIndexOfHomeTeamStatisticsAssists = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamassists");
      final int _cursorIndexOfHomeTeamStatisticsRebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamrebounds");
      final int _cursorIndexOfAwayTeamStatisticsFieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfieldGoalPercentage");
      final int _cursorIndexOfAwayTeamStatisticsThreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamthreePtsPercentage");
      final int _cursorIndexOfAwayTeamStatisticsFreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfreeThrowPercentage");
      final int _cursorIndexOfAwayTeamStatisticsAssists = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamassists");
      final int _cursorIndexOfAwayTeamStatisticsRebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamrebounds");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final BasketballEventSummary _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final List _tmpPerformers;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfPerformers)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfPerformers);
          }
          _tmpPerformers = __converters.stringToBasketballPerformers(_tmp);
          final BasketballSummary _tmpSummary;
          // Same embedded-null rules as getBasketballSummary: the summary needs one non-NULL
          // column among all ten, and each side needs one among its own five.
          if (! (_cursor.isNull(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsRebounds) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsRebounds))) {
            final BasketballTeamSummary _tmpHomeTeamStatistics;
            if (! (_cursor.isNull(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfHomeTeamStatisticsRebounds))) {
              final double _tmpFieldGoalPercentage;
              _tmpFieldGoalPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsFieldGoalPercentage);
              final double _tmpThreePtsPercentage;
              _tmpThreePtsPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsThreePtsPercentage);
              final double _tmpFreeThrowPercentage;
              _tmpFreeThrowPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamStatisticsFreeThrowPercentage);
              final int _tmpAssists;
              _tmpAssists = _cursor.getInt(_cursorIndexOfHomeTeamStatisticsAssists);
              final int _tmpRebounds;
              _tmpRebounds = _cursor.getInt(_cursorIndexOfHomeTeamStatisticsRebounds);
              _tmpHomeTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage,_tmpThreePtsPercentage,_tmpFreeThrowPercentage,_tmpAssists,_tmpRebounds);
            }  else  {
              _tmpHomeTeamStatistics = null;
            }
            final BasketballTeamSummary _tmpAwayTeamStatistics;
            if (! (_cursor.isNull(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsAssists) && _cursor.isNull(_cursorIndexOfAwayTeamStatisticsRebounds))) {
              final double _tmpFieldGoalPercentage_1;
              _tmpFieldGoalPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsFieldGoalPercentage);
              final double _tmpThreePtsPercentage_1;
              _tmpThreePtsPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsThreePtsPercentage);
              final double _tmpFreeThrowPercentage_1;
              _tmpFreeThrowPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamStatisticsFreeThrowPercentage);
              final int _tmpAssists_1;
              _tmpAssists_1 = _cursor.getInt(_cursorIndexOfAwayTeamStatisticsAssists);
              final int _tmpRebounds_1;
              _tmpRebounds_1 = _cursor.getInt(_cursorIndexOfAwayTeamStatisticsRebounds);
              _tmpAwayTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage_1,_tmpThreePtsPercentage_1,_tmpFreeThrowPercentage_1,_tmpAssists_1,_tmpRebounds_1);
            }  else  {
              _tmpAwayTeamStatistics = null;
            }
            _tmpSummary = new BasketballSummary(_tmpHomeTeamStatistics,_tmpAwayTeamStatistics);
          }  else  {
            _tmpSummary = null;
          }
          _item_1 = new BasketballEventSummary(_tmpId,_tmpSummary,_tmpPerformers);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with an attribute relation per eventScheduleAttributesId key, and attaches to each
  // the EventSummaryRelation whose id equals the attribute id, fetched in one nested batch.
  private void __fetchRelationshipEventScheduleAttributesAsioMelsatorSdkModelSportsEventScheduleAttributesRelation(
      final LongSparseArray<EventScheduleAttributesRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EventScheduleAttributesRelation> _tmpInnerMap = new LongSparseArray<EventScheduleAttributesRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipEventScheduleAttributesAsioMelsatorSdkModelSportsEventScheduleAttributesRelation(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EventScheduleAttributesRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipEventScheduleAttributesAsioMelsatorSdkModelSportsEventScheduleAttributesRelation(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `eventScheduleAttributesId`,`basketballhomeTeamRecord`,`basketballawayTeamRecord`,`baseballouts`,`baseballinning`,`baseballinningDivision`,`baseballdelayed`,`baseballreasonForDelay`,`baseballtakenBases`,`baseballhomeTeamRecord`,`baseballawayTeamRecord`,`hockeyhomeTeamRecord`,`hockeyawayTeamRecord` FROM `EventScheduleAttributes` WHERE `eventScheduleAttributesId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Missing key column: return with all values still null rather than throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "eventScheduleAttributesId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventScheduleAttributesId");
      final int _cursorIndexOfBasketballScoreHomeTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballhomeTeamRecord");
      final int _cursorIndexOfBasketballScoreAwayTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballawayTeamRecord");
      final int _cursorIndexOfBaseballEventScoreOuts = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballouts");
      final int _cursorIndexOfBaseballEventScoreInning = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballinning");
      final int _cursorIndexOfBaseballEventScoreInningDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballinningDivision");
      final int _cursorIndexOfBaseballEventScoreDelayed = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballdelayed");
      final int _cursorIndexOfBaseballEventScoreReasonForDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballreasonForDelay");
      final int _cursorIndexOfBaseballEventScoreTakenBases = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballtakenBases");
      final int _cursorIndexOfBaseballEventScoreHomeTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballhomeTeamRecord");
      final int _cursorIndexOfBaseballEventScoreAwayTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballawayTeamRecord");
      final int _cursorIndexOfHockeyEventScoreHomeTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hockeyhomeTeamRecord");
      final int _cursorIndexOfHockeyEventScoreAwayTeamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hockeyawayTeamRecord");
      // Summary keys are the attribute ids themselves, so an attribute row links to the
      // EventSummary whose eventSummaryId equals it.
      final LongSparseArray<EventSummaryRelation> _collectionSummary = new LongSparseArray<EventSummaryRelation>();
      while(_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_cursorIndexOfSummaryId);
        _collectionSummary.put(_tmpKey, null);
      }
      // Rewind before the building loop; the key pass above left the cursor after the last row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipEventSummaryAsioMelsatorSdkModelSportsEventSummaryRelation(_collectionSummary);
      while(_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final EventScheduleAttributesRelation _item_1;
          final EventScheduleAttributes _tmpAttributes;
          // Attributes are null only when all thirteen columns are NULL; each sport group below is
          // then built only when one of its own columns is non-NULL.
          if (! (_cursor.isNull(_cursorIndexOfSummaryId) && _cursor.isNull(_cursorIndexOfBasketballScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfBasketballScoreAwayTeamRecord) && _cursor.isNull(_cursorIndexOfBaseballEventScoreOuts) && _cursor.isNull(_cursorIndexOfBaseballEventScoreInning) && _cursor.isNull(_cursorIndexOfBaseballEventScoreInningDivision) && _cursor.isNull(_cursorIndexOfBaseballEventScoreDelayed) && _cursor.isNull(_cursorIndexOfBaseballEventScoreReasonForDelay) && _cursor.isNull(_cursorIndexOfBaseballEventScoreTakenBases) && _cursor.isNull(_cursorIndexOfBaseballEventScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfBaseballEventScoreAwayTeamRecord) && _cursor.isNull(_cursorIndexOfHockeyEventScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfHockeyEventScoreAwayTeamRecord))) {
            final long _tmpSummaryId;
            _tmpSummaryId = _cursor.getLong(_cursorIndexOfSummaryId);
            final BasketballEventScore _tmpBasketballEventScore;
            // The basketball group needs either record column non-NULL; a NULL side passes null to
            // the record converter.
            if (! (_cursor.isNull(_cursorIndexOfBasketballScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfBasketballScoreAwayTeamRecord))) {
              final TeamRecord _tmpHomeTeamRecord;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfBasketballScoreHomeTeamRecord)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfBasketballScoreHomeTeamRecord);
              }
              _tmpHomeTeamRecord = __converters.stringToTeamRecord(_tmp);
              final TeamRecord _tmpAwayTeamRecord;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfBasketballScoreAwayTeamRecord)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfBasketballScoreAwayTeamRecord);
              }
              _tmpAwayTeamRecord = __converters.stringToTeamRecord(_tmp_1);
              _tmpBasketballEventScore = new BasketballEventScore(_tmpHomeTeamRecord,_tmpAwayTeamRecord);
            }  else  {
              _tmpBasketballEventScore = null;
            }
            final BaseballEventScore _tmpBaseballEventScore;
            // The baseball group is built when any of its eight columns is non-NULL; NULL numeric
            // columns then read as 0 and a NULL delayed column reads as false.
            if (! (_cursor.isNull(_cursorIndexOfBaseballEventScoreOuts) && _cursor.isNull(_cursorIndexOfBaseballEventScoreInning) && _cursor.isNull(_cursorIndexOfBaseballEventScoreInningDivision) && _cursor.isNull(_cursorIndexOfBaseballEventScoreDelayed) && _cursor.isNull(_cursorIndexOfBaseballEventScoreReasonForDelay) && _cursor.isNull(_cursorIndexOfBaseballEventScoreTakenBases) && _cursor.isNull(_cursorIndexOfBaseballEventScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfBaseballEventScoreAwayTeamRecord))) {
              final int _tmpOuts;
              _tmpOuts = _cursor.getInt(_cursorIndexOfBaseballEventScoreOuts);
              final int _tmpInning;
              _tmpInning = _cursor.getInt(_cursorIndexOfBaseballEventScoreInning);
              final String _tmpInningDivision;
              if (_cursor.isNull(_cursorIndexOfBaseballEventScoreInningDivision)) {
                _tmpInningDivision = null;
              } else {
                _tmpInningDivision = _cursor.getString(_cursorIndexOfBaseballEventScoreInningDivision);
              }
              final boolean _tmpDelayed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfBaseballEventScoreDelayed);
              _tmpDelayed = _tmp_2 != 0;
              final String _tmpReasonForDelay;
              if (_cursor.isNull(_cursorIndexOfBaseballEventScoreReasonForDelay)) {
                _tmpReasonForDelay = null;
              } else {
                _tmpReasonForDelay = _cursor.getString(_cursorIndexOfBaseballEventScoreReasonForDelay);
              }
              final int _tmpTakenBases;
              _tmpTakenBases = _cursor.getInt(_cursorIndexOfBaseballEventScoreTakenBases);
              final TeamRecord _tmpHomeTeamRecord_1;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfBaseballEventScoreHomeTeamRecord)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfBaseballEventScoreHomeTeamRecord);
              }
              _tmpHomeTeamRecord_1 = __converters.stringToTeamRecord(_tmp_3);
              final TeamRecord _tmpAwayTeamRecord_1;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfBaseballEventScoreAwayTeamRecord)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfBaseballEventScoreAwayTeamRecord);
              }
              _tmpAwayTeamRecord_1 = __converters.stringToTeamRecord(_tmp_4);
              _tmpBaseballEventScore = new BaseballEventScore(_tmpOuts,_tmpInning,_tmpInningDivision,_tmpDelayed,_tmpReasonForDelay,_tmpTakenBases,_tmpHomeTeamRecord_1,_tmpAwayTeamRecord_1);
            }  else  {
              _tmpBaseballEventScore = null;
            }
            final HockeyEventScore _tmpHockeyEventScore;
            // The hockey group follows the same rule as the basketball one: either record column
            // non-NULL builds it.
            if (! (_cursor.isNull(_cursorIndexOfHockeyEventScoreHomeTeamRecord) && _cursor.isNull(_cursorIndexOfHockeyEventScoreAwayTeamRecord))) {
              final TeamRecord _tmpHomeTeamRecord_2;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfHockeyEventScoreHomeTeamRecord)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfHockeyEventScoreHomeTeamRecord);
              }
              _tmpHomeTeamRecord_2 = __converters.stringToTeamRecord(_tmp_5);
              final TeamRecord _tmpAwayTeamRecord_2;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfHockeyEventScoreAwayTeamRecord)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfHockeyEventScoreAwayTeamRecord);
              }
              _tmpAwayTeamRecord_2 = __converters.stringToTeamRecord(_tmp_6);
              _tmpHockeyEventScore = new HockeyEventScore(_tmpHomeTeamRecord_2,_tmpAwayTeamRecord_2);
            }  else  {
              _tmpHockeyEventScore = null;
            }
            _tmpAttributes = new EventScheduleAttributes(_tmpSummaryId,_tmpBasketballEventScore,_tmpBaseballEventScore,_tmpHockeyEventScore);
          }  else  {
            _tmpAttributes = null;
          }
          // The summary lookup uses the attribute id collected above; when no summary was found
          // the relation carries a null summary.
          final EventSummaryRelation _tmpSummary = _collectionSummary.get(_cursor.getLong(_cursorIndexOfSummaryId));
          _item_1 = new EventScheduleAttributesRelation(_tmpAttributes,_tmpSummary);
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
