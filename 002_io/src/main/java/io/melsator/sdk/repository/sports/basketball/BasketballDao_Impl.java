/*
 * Stores and reads basketball event summaries, box scores, play-by-play records and team standings
 * in an SQLite database through Room. Each write method opens its own transaction and hands the
 * entity to a prepared adapter. The adapter binds fields to statement placeholders, flattening
 * nested objects into prefixed columns and turning lists into strings with the one shared
 * Converters instance. Each read method binds its argument once and returns a Flow whose callable
 * re-runs the query and rebuilds objects from the cursor, reversing the same flattening and
 * conversions. Standings are written as lists and deleted or read per league.
 */
package io.melsator.sdk.repository.sports.basketball;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.melsator.common.data.database.Converters;
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore;
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary;
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay;
import io.melsator.sdk.model.sports.basketball.BasketballStandings;
import io.melsator.sdk.model.sports.basketball.BasketballSummary;
import io.melsator.sdk.model.sports.basketball.BasketballTeamRank;
import io.melsator.sdk.model.sports.basketball.BasketballTeamStanding;
import io.melsator.sdk.model.sports.basketball.BasketballTeamStreak;
import io.melsator.sdk.model.sports.basketball.BasketballTeamSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the DAO interface over the supplied RoomDatabase. All adapters and the shared delete
 * statement are created once in the constructor and reused by every later call, so they must bind
 * columns in exactly the order their SQL lists them.
 */
public final class BasketballDao_Impl implements BasketballDao {
  private final RoomDatabase __db;

  /**
   * One converter instance shared by every adapter and every read callback. Lists are written as
   * strings through its *ToString methods and read back through the matching stringTo* methods, so
   * both directions must stay in step for stored rows to load.
   */
  private final Converters __converters = new Converters();

  /**
   * Insert adapters use INSERT OR REPLACE, so saving an entity whose id already exists replaces
   * the stored row instead of failing.
   */
  private final EntityInsertionAdapter<BasketballEventSummary> __insertionAdapterOfBasketballEventSummary;

  private final EntityInsertionAdapter<BasketballBoxScore> __insertionAdapterOfBasketballBoxScore;

  private final EntityInsertionAdapter<BasketballPlayByPlay> __insertionAdapterOfBasketballPlayByPlay;

  private final EntityInsertionAdapter<BasketballTeamStanding> __insertionAdapterOfBasketballTeamStanding;

  /**
   * Delete adapters bind only the entity id, so the other fields of the passed object play no part
   * in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<BasketballEventSummary> __deletionAdapterOfBasketballEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballBoxScore> __deletionAdapterOfBasketballBoxScore;

  private final EntityDeletionOrUpdateAdapter<BasketballPlayByPlay> __deletionAdapterOfBasketballPlayByPlay;

  /**
   * Update adapters use UPDATE OR ABORT and bind the id twice, once as the new key value and once
   * in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<BasketballEventSummary> __updateAdapterOfBasketballEventSummary;

  private final EntityDeletionOrUpdateAdapter<BasketballBoxScore> __updateAdapterOfBasketballBoxScore;

  private final EntityDeletionOrUpdateAdapter<BasketballPlayByPlay> __updateAdapterOfBasketballPlayByPlay;

  private final EntityDeletionOrUpdateAdapter<BasketballTeamStanding> __updateAdapterOfBasketballTeamStanding;

  /**
   * One compiled DELETE-by-league statement. It is acquired and released around each
   * deleteBasketballStandings call rather than compiled anew.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBasketballStandings;

  public BasketballDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes an event summary into 12 columns: id, the serialized performers, then five home-team
    // and five away-team statistics taken from the nested summary object.
    this.__insertionAdapterOfBasketballEventSummary = new EntityInsertionAdapter<BasketballEventSummary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballEventSummary` (`basketballEventSummaryId`,`performers`,`homeTeamfieldGoalPercentage`,`homeTeamthreePtsPercentage`,`homeTeamfreeThrowPercentage`,`homeTeamassists`,`homeTeamrebounds`,`awayTeamfieldGoalPercentage`,`awayTeamthreePtsPercentage`,`awayTeamfreeThrowPercentage`,`awayTeamassists`,`awayTeamrebounds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballEventSummary value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // A null string from the converter is stored as SQL NULL. The reader turns NULL back into
        // a null string before calling stringToBasketballPerformers.
        _tmp = __converters.basketballPerfomersToString(value.getPerformers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // A null summary stores NULL in all ten statistic columns. The reader maps the all-NULL
        // case back to a null summary, so the round trip keeps the null.
        final io.melsator.sdk.model.sports.basketball.BasketballSummary _tmpSummary = value.getSummary();
        if (_tmpSummary != null) {
          final io.melsator.sdk.model.sports.basketball.BasketballTeamSummary _tmpHomeTeamStatistics = _tmpSummary.getHomeTeamStatistics();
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
          final io.melsator.sdk.model.sports.basketball.BasketballTeamSummary _tmpAwayTeamStatistics = _tmpSummary.getAwayTeamStatistics();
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
    // Writes a box score as its id plus two serialized player-score lists. The column names here
    // must match the names the reader looks up, including the singular awayPlayerScore.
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
    // Writes a play-by-play record as its id and one serialized statistics list.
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
    // Writes a team standing into 15 columns. The nested streak and rank objects are flattened
    // into the streakkind/streaklength and rankdivision/rankconference columns.
    this.__insertionAdapterOfBasketballTeamStanding = new EntityInsertionAdapter<BasketballTeamStanding>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BasketballTeamStanding` (`id`,`teamName`,`teamIcon`,`colors`,`wins`,`losses`,`percentage`,`gamesBehind`,`division`,`conference`,`league`,`streakkind`,`streaklength`,`rankdivision`,`rankconference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballTeamStanding value) {
        // Nullable string fields each get their own null check, so a missing team name or icon is
        // stored as NULL instead of failing the bind.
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
        // Wins, losses, percentage and games behind are bound directly with no null check, so
        // these columns always receive a value.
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
        // A null streak stores NULL in both columns 12 and 13. A streak with a null kind stores
        // NULL only in column 12 and still writes the length, so the reader rebuilds a streak
        // object with a null kind.
        final io.melsator.sdk.model.sports.basketball.BasketballTeamStreak _tmpStreak = value.getStreak();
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
        // A null rank stores NULL in both rank columns. Otherwise both int values are written, so
        // a present rank never leaves either column NULL.
        final io.melsator.sdk.model.sports.basketball.BasketballTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(14, _tmpRank.getDivision());
          stmt.bindLong(15, _tmpRank.getConference());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Deletion needs only the id. Deleting an entity whose id has no row changes nothing and
    // raises no error.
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
    // Rewrites every column of an existing event summary. The 13th placeholder is the WHERE id, so
    // 13 values are bound in all.
    this.__updateAdapterOfBasketballEventSummary = new EntityDeletionOrUpdateAdapter<BasketballEventSummary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BasketballEventSummary` SET `basketballEventSummaryId` = ?,`performers` = ?,`homeTeamfieldGoalPercentage` = ?,`homeTeamthreePtsPercentage` = ?,`homeTeamfreeThrowPercentage` = ?,`homeTeamassists` = ?,`homeTeamrebounds` = ?,`awayTeamfieldGoalPercentage` = ?,`awayTeamthreePtsPercentage` = ?,`awayTeamfreeThrowPercentage` = ?,`awayTeamassists` = ?,`awayTeamrebounds` = ? WHERE `basketballEventSummaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketballEventSummary value) {
        // Columns 1 to 12 are bound exactly as in the insert adapter. Any change to the flattening
        // must be made in both places.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.basketballPerfomersToString(value.getPerformers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final io.melsator.sdk.model.sports.basketball.BasketballSummary _tmpSummary = value.getSummary();
        if (_tmpSummary != null) {
          final io.melsator.sdk.model.sports.basketball.BasketballTeamSummary _tmpHomeTeamStatistics = _tmpSummary.getHomeTeamStatistics();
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
          final io.melsator.sdk.model.sports.basketball.BasketballTeamSummary _tmpAwayTeamStatistics = _tmpSummary.getAwayTeamStatistics();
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
        // The WHERE clause uses the same id as the SET clause, so the row keeps its key. If no row
        // has this id, the update touches nothing and inserts nothing.
        stmt.bindLong(13, value.getId());
      }
    };
    // Box score update: three SET values plus the WHERE id at index 4.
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
    // Play-by-play update: two SET values plus the WHERE id at index 3.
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
    // Team standing update: the 15 columns are bound as in the insert adapter, and the WHERE id is
    // bound at index 16.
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
        final io.melsator.sdk.model.sports.basketball.BasketballTeamStreak _tmpStreak = value.getStreak();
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
        final io.melsator.sdk.model.sports.basketball.BasketballTeamRank _tmpRank = value.getRank();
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
    // Shared statement for deleting every standing row of one league.
    this.__preparedStmtOfDeleteBasketballStandings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because the match uses `=`, a NULL league compares as unknown in SQL and matches no
        // rows. Passing null deletes nothing.
        final String _query = "DELETE FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no type converters have to be supplied from outside. The Converters
   * instance is created inside this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  /**
   * Each write follows the same order: assert there is no open suspending transaction, begin a
   * transaction, run the adapter, mark it successful, then end it in finally. If the adapter
   * throws, the success mark is skipped and endTransaction rolls the change back.
   */
  @Override
  public void saveBasketballSummary(final BasketballEventSummary item) {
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
  public void saveBasketballBoxScore(final BasketballBoxScore item) {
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
  public void saveBasketballPlayByPlay(final BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballPlayByPlay.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted inside one transaction. A failure on any row rolls back the rows
   * already written in this call; an empty list writes nothing.
   */
  @Override
  public void saveBasketballTeamStandings(final List<BasketballTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasketballTeamStanding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the summary row whose id matches item.getId().
   */
  @Override
  public void deleteBasketballSummary(final BasketballEventSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the box score row whose id matches item.getId().
   */
  @Override
  public void deleteBasketballBoxScore(final BasketballBoxScore item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballBoxScore.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the play-by-play row whose id matches item.getId().
   */
  @Override
  public void deleteBasketballPlayByPlay(final BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored summary with the same id. A missing row is not created; use
   * saveBasketballSummary for that.
   */
  @Override
  public void updateBasketballSummary(final BasketballEventSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballEventSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored box score with the same id. A missing row is left missing.
   */
  @Override
  public void updateBasketballBoxScore(final BasketballBoxScore item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballBoxScore.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored play-by-play with the same id. A missing row is left missing.
   */
  @Override
  public void updateBasketballPlayByPlay(final BasketballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the update once per element inside one transaction. A constraint failure
   * on any element aborts and rolls back the whole batch.
   */
  @Override
  public void updateBasketballTeamStandings(final List<BasketballTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketballTeamStanding.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBasketballStandings(final String league) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and its league bound before the transaction begins. It must be
    // released afterwards so the shared statement can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBasketballStandings.acquire();
    int _argIndex = 1;
    if (league == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, league);
    }
    __db.beginTransaction();
    try {
      // Removes every standing row of the league. Clearing a league before saving its new list
      // keeps teams that are no longer reported from lingering.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement is returned even when
      // the delete throws.
      __preparedStmtOfDeleteBasketballStandings.release(_stmt);
    }
  }

  /**
   * Binds the id once into a pooled query and returns a Flow that re-runs the callable whenever
   * the BasketballEventSummary table changes. It emits null while no row has that id.
   */
  @Override
  public Flow<BasketballEventSummary> getBasketballSummary(final long id) {
    final String _sql = "SELECT * FROM BasketballEventSummary WHERE BasketballEventSummary.basketballEventSummaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BasketballEventSummary"}, new Callable<BasketballEventSummary>() {
      @Override
      public BasketballEventSummary call() throws Exception {
        // The cursor is closed in the finally below on every path, including when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails loudly if a column name no longer matches the schema,
          // instead of reading a wrong index.
          final int _cursorIndexOfBasketballEventSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballEventSummaryId");
          final int _cursorIndexOfPerformers = CursorUtil.getColumnIndexOrThrow(_cursor, "performers");
          final int _cursorIndexOfHomeTeamfieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfieldGoalPercentage");
          final int _cursorIndexOfHomeTeamthreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamthreePtsPercentage");
          final int _cursorIndexOfHomeTeamfreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamfreeThrowPercentage");
          final int _cursorIndexOfHomeTeamassists = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamassists");
          final int _cursorIndexOfHomeTeamrebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamrebounds");
          final int _cursorIndexOfAwayTeamfieldGoalPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfieldGoalPercentage");
          final int _cursorIndexOfAwayTeamthreePtsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamthreePtsPercentage");
          final int _cursorIndexOfAwayTeamfreeThrowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamfreeThrowPercentage");
          final int _cursorIndexOfAwayTeamassists = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamassists");
          final int _cursorIndexOfAwayTeamrebounds = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamrebounds");
          final BasketballEventSummary _result;
          // Only the first row is read. When the query finds nothing, the callable returns null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfBasketballEventSummaryId);
            final List _tmpPerformers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPerformers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPerformers);
            }
            _tmpPerformers = __converters.stringToBasketballPerformers(_tmp);
            final BasketballSummary _tmpSummary;
            // The summary object is rebuilt unless all ten statistic columns are NULL. Example:
            // home values stored and away NULL gives a summary with home statistics and a null
            // away side.
            if (!(_cursor.isNull(_cursorIndexOfHomeTeamfieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamthreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamfreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamassists) && _cursor.isNull(_cursorIndexOfHomeTeamrebounds) && _cursor.isNull(_cursorIndexOfAwayTeamfieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamthreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamfreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamassists) && _cursor.isNull(_cursorIndexOfAwayTeamrebounds))) {
              final BasketballTeamSummary _tmpHomeTeamStatistics;
              // The home statistics are rebuilt when at least one of its five columns is non-NULL.
              // The insert adapter writes all five or none, so a partly NULL block only appears if
              // rows are written some other way.
              if (!(_cursor.isNull(_cursorIndexOfHomeTeamfieldGoalPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamthreePtsPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamfreeThrowPercentage) && _cursor.isNull(_cursorIndexOfHomeTeamassists) && _cursor.isNull(_cursorIndexOfHomeTeamrebounds))) {
                final double _tmpFieldGoalPercentage;
                _tmpFieldGoalPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamfieldGoalPercentage);
                final double _tmpThreePtsPercentage;
                _tmpThreePtsPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamthreePtsPercentage);
                final double _tmpFreeThrowPercentage;
                _tmpFreeThrowPercentage = _cursor.getDouble(_cursorIndexOfHomeTeamfreeThrowPercentage);
                final int _tmpAssists;
                _tmpAssists = _cursor.getInt(_cursorIndexOfHomeTeamassists);
                final int _tmpRebounds;
                _tmpRebounds = _cursor.getInt(_cursorIndexOfHomeTeamrebounds);
                _tmpHomeTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage,_tmpThreePtsPercentage,_tmpFreeThrowPercentage,_tmpAssists,_tmpRebounds);
              } else {
                _tmpHomeTeamStatistics = null;
              }
              final BasketballTeamSummary _tmpAwayTeamStatistics;
              // The same test applied to the away block in columns 8 to 12, independent of the
              // home result.
              if (!(_cursor.isNull(_cursorIndexOfAwayTeamfieldGoalPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamthreePtsPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamfreeThrowPercentage) && _cursor.isNull(_cursorIndexOfAwayTeamassists) && _cursor.isNull(_cursorIndexOfAwayTeamrebounds))) {
                final double _tmpFieldGoalPercentage_1;
                _tmpFieldGoalPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamfieldGoalPercentage);
                final double _tmpThreePtsPercentage_1;
                _tmpThreePtsPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamthreePtsPercentage);
                final double _tmpFreeThrowPercentage_1;
                _tmpFreeThrowPercentage_1 = _cursor.getDouble(_cursorIndexOfAwayTeamfreeThrowPercentage);
                final int _tmpAssists_1;
                _tmpAssists_1 = _cursor.getInt(_cursorIndexOfAwayTeamassists);
                final int _tmpRebounds_1;
                _tmpRebounds_1 = _cursor.getInt(_cursorIndexOfAwayTeamrebounds);
                _tmpAwayTeamStatistics = new BasketballTeamSummary(_tmpFieldGoalPercentage_1,_tmpThreePtsPercentage_1,_tmpFreeThrowPercentage_1,_tmpAssists_1,_tmpRebounds_1);
              } else {
                _tmpAwayTeamStatistics = null;
              }
              _tmpSummary = new BasketballSummary(_tmpHomeTeamStatistics,_tmpAwayTeamStatistics);
            } else {
              _tmpSummary = null;
            }
            // The constructor takes (id, summary, performers), an order that differs from the
            // column order. Arguments are matched by position.
            _result = new BasketballEventSummary(_tmpId,_tmpSummary,_tmpPerformers);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in this finally after each run of the callable.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized. It stays bound for as
      // long as the Flow can still re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds the box score id and returns a Flow that re-runs the query whenever the
   * BasketballBoxScore table changes. It emits null while no row matches.
   */
  @Override
  public Flow<BasketballBoxScore> getBasketballBoxScore(final long id) {
    final String _sql = "SELECT * FROM BasketballBoxScore WHERE BasketballBoxScore.basketballBoxScoreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BasketballBoxScore"}, new Callable<BasketballBoxScore>() {
      @Override
      public BasketballBoxScore call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBasketballBoxScoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballBoxScoreId");
          final int _cursorIndexOfHomePlayerScores = CursorUtil.getColumnIndexOrThrow(_cursor, "homePlayerScores");
          final int _cursorIndexOfAwayPlayerScore = CursorUtil.getColumnIndexOrThrow(_cursor, "awayPlayerScore");
          final BasketballBoxScore _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfBasketballBoxScoreId);
            final List _tmpHomePlayerScores;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfHomePlayerScores)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfHomePlayerScores);
            }
            // Each player-score column is converted on its own, so one list can be null while the
            // other is present.
            _tmpHomePlayerScores = __converters.stringToPlayerScores(_tmp);
            final List _tmpAwayPlayerScore;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAwayPlayerScore)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAwayPlayerScore);
            }
            _tmpAwayPlayerScore = __converters.stringToPlayerScores(_tmp_1);
            // Both lists are passed to the constructor in column order: home, then away.
            _result = new BasketballBoxScore(_tmpId,_tmpHomePlayerScores,_tmpAwayPlayerScore);
          } else {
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

  /**
   * Binds the play-by-play id and returns a Flow that re-runs the query whenever the
   * BasketballPlayByPlay table changes. It emits null while no row matches.
   */
  @Override
  public Flow<BasketballPlayByPlay> getBasketballPlayByPlay(final long id) {
    final String _sql = "SELECT * FROM BasketballPlayByPlay WHERE BasketballPlayByPlay.basketballPlayByPlayId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BasketballPlayByPlay"}, new Callable<BasketballPlayByPlay>() {
      @Override
      public BasketballPlayByPlay call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBasketballPlayByPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "basketballPlayByPlayId");
          final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
          final BasketballPlayByPlay _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfBasketballPlayByPlayId);
            final List _tmpStatistics;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatistics)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatistics);
            }
            // A NULL statistics column reaches the converter as a null string. What it returns in
            // that case is decided inside Converters.
            _tmpStatistics = __converters.stringToPlayByPlayStatistics(_tmp);
            _result = new BasketballPlayByPlay(_tmpId,_tmpStatistics);
          } else {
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

  /**
   * Returns a Flow of every standing in the league, refreshed whenever the BasketballTeamStanding
   * table changes. No matching rows gives an empty list, never null, and a null league binds NULL,
   * which matches nothing.
   */
  @Override
  public Flow<List<BasketballTeamStanding>> getBasketballTeamStandings(final String league) {
    final String _sql = "SELECT * FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BasketballTeamStanding"}, new Callable<List<BasketballTeamStanding>>() {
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
          // The list is pre-sized with the row count so adding items does not have to grow it.
          final List<BasketballTeamStanding> _result = new ArrayList<BasketballTeamStanding>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once and stops
          // after the last.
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
            // Colors go through the string-list converter, which pairs with stringListToString on
            // the write side.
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
            // A streak object is rebuilt when either streak column is non-NULL. Only both being
            // NULL, as written for a null streak, yields null here.
            if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfLength))) {
              final String _tmpKind;
              if (_cursor.isNull(_cursorIndexOfKind)) {
                _tmpKind = null;
              } else {
                _tmpKind = _cursor.getString(_cursorIndexOfKind);
              }
              final int _tmpLength;
              _tmpLength = _cursor.getInt(_cursorIndexOfLength);
              _tmpStreak = new BasketballTeamStreak(_tmpKind,_tmpLength);
            } else {
              _tmpStreak = null;
            }
            final BasketballTeamRank _tmpRank;
            // A rank object is rebuilt unless both rank columns are NULL, which matches the write
            // side storing both or neither.
            if (!(_cursor.isNull(_cursorIndexOfDivision_1) && _cursor.isNull(_cursorIndexOfConference_1))) {
              final int _tmpDivision_1;
              _tmpDivision_1 = _cursor.getInt(_cursorIndexOfDivision_1);
              final int _tmpConference_1;
              _tmpConference_1 = _cursor.getInt(_cursorIndexOfConference_1);
              _tmpRank = new BasketballTeamRank(_tmpDivision_1,_tmpConference_1);
            } else {
              _tmpRank = null;
            }
            // The constructor takes streak and rank before division, conference and league, which
            // differs from the column order. Arguments are matched by position.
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

  /**
   * Delegates to the interface's DefaultImpls body and passes this DAO in, so the default code
   * runs against this implementation's queries for the given league.
   */
  @Override
  public Flow<BasketballStandings> getBasketballStandings(final String league) {
    return BasketballDao.DefaultImpls.getBasketballStandings(BasketballDao_Impl.this, league);
  }
}
