/*
 * Stores baseball play-by-play records, game summaries and team standing rows in SQLite through
 * Room, and returns them as Kotlin Flows. The constructor builds one statement adapter per table
 * and operation, all tied to the shared RoomDatabase. Each write method runs a single adapter call
 * or shared statement inside its own transaction. Each read binds a pooled query that
 * CoroutinesRoom re-runs whenever its table changes, then maps cursor columns back into model
 * objects. Nested objects and string lists pass through one Converters instance as strings in both
 * directions, while a standing's streak and rank are flattened into four plain columns.
 */
package io.melsator.sdk.repository.sports.baseball;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay;
import io.melsator.sdk.model.sports.baseball.BaseballStandings;
import io.melsator.sdk.model.sports.baseball.BaseballSummary;
import io.melsator.sdk.model.sports.baseball.BaseballTeamRank;
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding;
import io.melsator.sdk.model.sports.baseball.BaseballTeamStreak;
import io.melsator.sdk.model.sports.baseball.BaseballTeamSummary;
import io.melsator.sdk.model.sports.baseball.PitcherSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked warnings are suppressed because the play-by-play read path builds its statistics
 * through a raw List before passing it to the model constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseballDao_Impl implements BaseballDao {
  // Every adapter, shared statement and Flow below runs against this one database, so all of them
  // share its transaction and table-invalidation tracking.
  private final RoomDatabase __db;

  // Insertion adapters use INSERT OR REPLACE, so saving a row whose key already exists overwrites
  // that row instead of failing on the conflict.
  private final EntityInsertionAdapter<BaseballPlayByPlay> __insertionAdapterOfBaseballPlayByPlay;

  private final EntityInsertionAdapter<BaseballSummary> __insertionAdapterOfBaseballSummary;

  private final EntityInsertionAdapter<BaseballTeamStanding> __insertionAdapterOfBaseballTeamStanding;

  // Deletion adapters bind only the primary key, so the other fields of the passed object have no
  // effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<BaseballPlayByPlay> __deletionAdapterOfBaseballPlayByPlay;

  private final EntityDeletionOrUpdateAdapter<BaseballSummary> __deletionAdapterOfBaseballSummary;

  // Update adapters use UPDATE OR ABORT keyed on the primary key; an object whose key has no row
  // updates nothing and inserts nothing.
  private final EntityDeletionOrUpdateAdapter<BaseballPlayByPlay> __updateAdapterOfBaseballPlayByPlay;

  private final EntityDeletionOrUpdateAdapter<BaseballSummary> __updateAdapterOfBaseballSummary;

  private final EntityDeletionOrUpdateAdapter<BaseballTeamStanding> __updateAdapterOfBaseballTeamStanding;

  // A reusable statement: callers must acquire it, bind it, run it and release it, because
  // concurrent callers share the same instance.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBaseballStandings;

  // Every nested object or list column is written and read through this instance, so the to-string
  // and from-string methods must stay inverse to each other or stored rows will not read back.
  private final Converters __converters = new Converters();

  // Only builds the adapters; no SQL runs until one of the DAO methods is called.
  public BaseballDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseballPlayByPlay = new EntityInsertionAdapter<BaseballPlayByPlay>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: index 1 is the key, index 2 the
        // serialized statistics.
        return "INSERT OR REPLACE INTO `BaseballPlayByPlay` (`baseballPlayByPlayId`,`statistics`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballPlayByPlay value) {
        // Bind indices are 1-based and follow the column list in createQuery, so adding or
        // reordering a column means renumbering every bind in this method.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.baseballPlayByPlayStatisticsToJson(value.getStatistics());
        // A null converter result is stored as SQL NULL, and the read path hands that NULL back to
        // the matching from-string converter as null.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfBaseballSummary = new EntityInsertionAdapter<BaseballSummary>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Each of the four nested values gets its own column; pitchers and teams use different
        // converters, so swapping getters would store the wrong shape under a column.
        return "INSERT OR REPLACE INTO `BaseballSummary` (`baseballSummaryId`,`awayPitcher`,`awayTeam`,`homePitcher`,`homeTeam`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballSummary value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // Away pitcher goes to index 2 and away team to 3, home pitcher to 4 and home team to 5,
        // matching the column list above.
        _tmp = __converters.baseballPitcherSummaryToJson(value.getAwayPitcher());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.baseballTeamSummaryToJson(value.getAwayTeam());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.baseballPitcherSummaryToJson(value.getHomePitcher());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.baseballTeamSummaryToJson(value.getHomeTeam());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfBaseballTeamStanding = new EntityInsertionAdapter<BaseballTeamStanding>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Fifteen columns: the streak and rank objects have no column of their own and are stored
        // as streaklosses, streakwins, rankdivision and rankconference.
        return "INSERT OR REPLACE INTO `BaseballTeamStanding` (`id`,`wins`,`losses`,`percentage`,`gamesBehind`,`teamName`,`teamIcon`,`colors`,`division`,`conference`,`league`,`streaklosses`,`streakwins`,`rankdivision`,`rankconference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballTeamStanding value) {
        stmt.bindLong(1, value.getId());
        // Wins, losses and games behind are bound as longs and percentage as a double; these never
        // bind NULL, unlike the string columns that follow.
        stmt.bindLong(2, value.getWins());
        stmt.bindLong(3, value.getLosses());
        stmt.bindDouble(4, value.getPercentage());
        stmt.bindLong(5, value.getGamesBehind());
        if (value.getTeamName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeamName());
        }
        if (value.getTeamIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeamIcon());
        }
        final String _tmp;
        // The colors list is collapsed into a single string column through the converter; a null
        // result becomes SQL NULL.
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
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
        // A null streak writes NULL into both streak columns; for a streak of 0 losses and 3 wins,
        // index 12 gets 0 and index 13 gets 3.
        final BaseballTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          stmt.bindLong(12, _tmpStreak.getLosses());
          stmt.bindLong(13, _tmpStreak.getWins());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Rank follows the same pattern as streak: division to index 14, conference to 15, or NULL
        // in both when the rank object is null.
        final BaseballTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(14, _tmpRank.getDivision());
          stmt.bindLong(15, _tmpRank.getConference());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfBaseballPlayByPlay = new EntityDeletionOrUpdateAdapter<BaseballPlayByPlay>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Removes at most one row, since the match is on the primary key.
        return "DELETE FROM `BaseballPlayByPlay` WHERE `baseballPlayByPlayId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballPlayByPlay value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfBaseballSummary = new EntityDeletionOrUpdateAdapter<BaseballSummary>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Same key-only delete as play-by-play, applied to the summary table.
        return "DELETE FROM `BaseballSummary` WHERE `baseballSummaryId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballSummary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBaseballPlayByPlay = new EntityDeletionOrUpdateAdapter<BaseballPlayByPlay>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // The id is bound twice, once in SET and once in WHERE, so the key itself is rewritten to
        // the same value and never moves a row.
        return "UPDATE OR ABORT `BaseballPlayByPlay` SET `baseballPlayByPlayId` = ?,`statistics` = ? WHERE `baseballPlayByPlayId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballPlayByPlay value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.baseballPlayByPlayStatisticsToJson(value.getStatistics());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Index 3 is the WHERE key; it must be the same id bound at index 1 or the update would
        // target a different row.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__updateAdapterOfBaseballSummary = new EntityDeletionOrUpdateAdapter<BaseballSummary>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Six placeholders: five SET columns followed by the WHERE key.
        return "UPDATE OR ABORT `BaseballSummary` SET `baseballSummaryId` = ?,`awayPitcher` = ?,`awayTeam` = ?,`homePitcher` = ?,`homeTeam` = ? WHERE `baseballSummaryId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballSummary value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.baseballPitcherSummaryToJson(value.getAwayPitcher());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.baseballTeamSummaryToJson(value.getAwayTeam());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.baseballPitcherSummaryToJson(value.getHomePitcher());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.baseballTeamSummaryToJson(value.getHomeTeam());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        // Index 6 is the WHERE key matching the row to overwrite.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__updateAdapterOfBaseballTeamStanding = new EntityDeletionOrUpdateAdapter<BaseballTeamStanding>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Same flattening as the standing insert, with a sixteenth placeholder for the WHERE key.
        return "UPDATE OR ABORT `BaseballTeamStanding` SET `id` = ?,`wins` = ?,`losses` = ?,`percentage` = ?,`gamesBehind` = ?,`teamName` = ?,`teamIcon` = ?,`colors` = ?,`division` = ?,`conference` = ?,`league` = ?,`streaklosses` = ?,`streakwins` = ?,`rankdivision` = ?,`rankconference` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull BaseballTeamStanding value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWins());
        stmt.bindLong(3, value.getLosses());
        stmt.bindDouble(4, value.getPercentage());
        stmt.bindLong(5, value.getGamesBehind());
        if (value.getTeamName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeamName());
        }
        if (value.getTeamIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeamIcon());
        }
        final String _tmp;
        _tmp = __converters.stringListToString(value.getColors());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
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
        final BaseballTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          stmt.bindLong(12, _tmpStreak.getLosses());
          stmt.bindLong(13, _tmpStreak.getWins());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        final BaseballTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(14, _tmpRank.getDivision());
          stmt.bindLong(15, _tmpRank.getConference());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Index 16 selects the row by id; all fifteen columns are rewritten, including NULLs for a
        // missing streak or rank.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBaseballStandings = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Deletes every standing row of one league in a single statement rather than row by row.
        final String _query = "DELETE FROM BaseballTeamStanding WHERE BaseballTeamStanding.league = ?";
        return _query;
      }
    };
  }

  // Empty because this DAO creates its own Converters instance at the field declaration instead of
  // receiving converters from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveBaseballPlayByPlay(@NonNull final BaseballPlayByPlay item) {
    // Fails fast when called inside a suspending transaction on this thread, since this blocking
    // write would otherwise run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseballPlayByPlay.insert(item);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // finally rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBaseballSummary(@NonNull final BaseballSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseballSummary.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBaseballTeamStandings(@NonNull final List<BaseballTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so either all rows land or none; an
      // empty list commits nothing.
      __insertionAdapterOfBaseballTeamStanding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBaseballPlayByPlay(@NonNull final BaseballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here, so deleting a missing
      // id gives no signal.
      __deletionAdapterOfBaseballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBaseballSummary(@NonNull final BaseballSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-row delete by key as play-by-play, committed only if it completes without
      // throwing.
      __deletionAdapterOfBaseballSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBaseballPlayByPlay(@NonNull final BaseballPlayByPlay item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose id has no row leaves the table unchanged without raising an error.
      __updateAdapterOfBaseballPlayByPlay.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBaseballSummary(@NonNull final BaseballSummary item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The summary update overwrites all four nested columns, so a null pitcher or team in the
      // item clears the stored value.
      __updateAdapterOfBaseballSummary.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBaseballTeamStandings(@NonNull final List<BaseballTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each standing in turn inside one transaction; if any update aborts, the exception
      // skips setTransactionSuccessful and every update in the batch is rolled back.
      __updateAdapterOfBaseballTeamStanding.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBaseballStandings(final String league) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding so that this caller has exclusive use of the shared statement until
    // release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBaseballStandings.acquire();
    int _argIndex = 1;
    // A null league binds NULL, and because league = NULL is never true in SQL, passing null
    // deletes no rows.
    if (league == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, league);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; the change commits only if this call returns
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next caller can acquire the
      // statement again.
      __preparedStmtOfDeleteBaseballStandings.release(_stmt);
    }
  }

  @Override
  public Flow<BaseballPlayByPlay> getBaseballPlayByPlay(final long id) {
    final String _sql = "SELECT * FROM BaseballPlayByPlay WHERE BaseballPlayByPlay.baseballPlayByPlayId = ?";
    // Takes a pooled query sized for one argument; it is returned to the pool in finalize below,
    // not after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // False means the query does not run in a transaction; the table array makes the Flow re-run
    // call and emit again whenever BaseballPlayByPlay is written.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BaseballPlayByPlay"}, new Callable<BaseballPlayByPlay>() {
      @Override
      public BaseballPlayByPlay call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the column is absent from the SELECT result, which surfaces a schema
          // mismatch instead of reading a wrong index.
          final int _cursorIndexOfBaseballPlayByPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballPlayByPlayId");
          final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
          final BaseballPlayByPlay _result;
          // Only the first row is read; since the match is on the key, no match makes the Flow
          // emit null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfBaseballPlayByPlayId);
            final List _tmpStatistics;
            final String _tmp;
            // A NULL column is passed to the converter as null rather than read as a string, so
            // the converter decides what null statistics become.
            if (_cursor.isNull(_cursorIndexOfStatistics)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatistics);
            }
            _tmpStatistics = __converters.jsonToBaseballPlayByPlayStatistics(_tmp);
            _result = new BaseballPlayByPlay(_tmpId,_tmpStatistics);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is re-run on every table change, so it can only be released once the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<BaseballSummary> getBaseballSummary(final long id) {
    // Same single-row lookup by key as play-by-play, observed on the BaseballSummary table.
    final String _sql = "SELECT * FROM BaseballSummary WHERE BaseballSummary.baseballSummaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BaseballSummary"}, new Callable<BaseballSummary>() {
      @Override
      public BaseballSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBaseballSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseballSummaryId");
          final int _cursorIndexOfAwayPitcher = CursorUtil.getColumnIndexOrThrow(_cursor, "awayPitcher");
          final int _cursorIndexOfAwayTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeam");
          final int _cursorIndexOfHomePitcher = CursorUtil.getColumnIndexOrThrow(_cursor, "homePitcher");
          final int _cursorIndexOfHomeTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeam");
          final BaseballSummary _result;
          // No matching row makes the Flow emit null rather than throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfBaseballSummaryId);
            final PitcherSummary _tmpAwayPitcher;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAwayPitcher)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAwayPitcher);
            }
            // Each nested column is decoded on its own, so one NULL column affects only its own
            // field of the summary.
            _tmpAwayPitcher = __converters.jsonToBaseballPitcherSummary(_tmp);
            final BaseballTeamSummary _tmpAwayTeam;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAwayTeam)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAwayTeam);
            }
            _tmpAwayTeam = __converters.jsonToBaseballTeamSummary(_tmp_1);
            final PitcherSummary _tmpHomePitcher;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHomePitcher)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfHomePitcher);
            }
            _tmpHomePitcher = __converters.jsonToBaseballPitcherSummary(_tmp_2);
            final BaseballTeamSummary _tmpHomeTeam;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHomeTeam)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfHomeTeam);
            }
            _tmpHomeTeam = __converters.jsonToBaseballTeamSummary(_tmp_3);
            // Constructor arguments follow the same away-pitcher, away-team, home-pitcher,
            // home-team order as the columns.
            _result = new BaseballSummary(_tmpId,_tmpAwayPitcher,_tmpAwayTeam,_tmpHomePitcher,_tmpHomeTeam);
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

  @Override
  public Flow<List<BaseballTeamStanding>> getBaseballTeamStandings(final String league) {
    final String _sql = "SELECT * FROM BaseballTeamStanding WHERE BaseballTeamStanding.league = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null league binds NULL and matches no rows, so the Flow emits an empty
    // list.
    if (league == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, league);
    }
    // Re-runs on any write to BaseballTeamStanding, including writes to other leagues, so
    // collectors may see a repeated equal list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BaseballTeamStanding"}, new Callable<List<BaseballTeamStanding>>() {
      @Override
      public List<BaseballTeamStanding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWins = CursorUtil.getColumnIndexOrThrow(_cursor, "wins");
          final int _cursorIndexOfLosses = CursorUtil.getColumnIndexOrThrow(_cursor, "losses");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfGamesBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesBehind");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final int _cursorIndexOfTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIcon");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfConference = CursorUtil.getColumnIndexOrThrow(_cursor, "conference");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          // The suffixed names tell the flattened streak and rank columns apart from the plain
          // wins, losses, division and conference columns.
          final int _cursorIndexOfLosses_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "streaklosses");
          final int _cursorIndexOfWins_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "streakwins");
          final int _cursorIndexOfDivision_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankdivision");
          final int _cursorIndexOfConference_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankconference");
          // Sized from the row count to avoid regrowth; moveToNext starts before the first row, so
          // an empty result gives an empty list, never null.
          final List<BaseballTeamStanding> _result = new ArrayList<BaseballTeamStanding>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BaseballTeamStanding _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpWins;
            // Wins, losses and games behind are read back as ints although they were bound as
            // longs, so values beyond the int range would not round-trip.
            _tmpWins = _cursor.getInt(_cursorIndexOfWins);
            final int _tmpLosses;
            _tmpLosses = _cursor.getInt(_cursorIndexOfLosses);
            final double _tmpPercentage;
            _tmpPercentage = _cursor.getDouble(_cursorIndexOfPercentage);
            final int _tmpGamesBehind;
            _tmpGamesBehind = _cursor.getInt(_cursorIndexOfGamesBehind);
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
            // The colors string goes back through the converter, the inverse of stringListToString
            // in the write adapters.
            _tmpColors = __converters.stringToStringList(_tmp);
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
            final BaseballTeamStreak _tmpStreak;
            // The streak is null only when both of its columns are NULL; if just one is NULL, a
            // streak is still built from both columns.
            if (_cursor.isNull(_cursorIndexOfLosses_1) && _cursor.isNull(_cursorIndexOfWins_1)) {
              _tmpStreak = null;
            } else {
              final int _tmpLosses_1;
              _tmpLosses_1 = _cursor.getInt(_cursorIndexOfLosses_1);
              final int _tmpWins_1;
              _tmpWins_1 = _cursor.getInt(_cursorIndexOfWins_1);
              _tmpStreak = new BaseballTeamStreak(_tmpLosses_1,_tmpWins_1);
            }
            final BaseballTeamRank _tmpRank;
            // Rank follows the same rule: both columns NULL gives a null rank, otherwise a rank
            // built from both.
            if (_cursor.isNull(_cursorIndexOfDivision_1) && _cursor.isNull(_cursorIndexOfConference_1)) {
              _tmpRank = null;
            } else {
              final int _tmpDivision_1;
              _tmpDivision_1 = _cursor.getInt(_cursorIndexOfDivision_1);
              final int _tmpConference_1;
              _tmpConference_1 = _cursor.getInt(_cursorIndexOfConference_1);
              _tmpRank = new BaseballTeamRank(_tmpDivision_1,_tmpConference_1);
            }
            // Argument order differs from column order: streak and rank come before division,
            // conference and league, so changing the constructor means updating this call.
            _item = new BaseballTeamStanding(_tmpId,_tmpWins,_tmpLosses,_tmpPercentage,_tmpGamesBehind,_tmpTeamName,_tmpTeamIcon,_tmpColors,_tmpStreak,_tmpRank,_tmpDivision,_tmpConference,_tmpLeague);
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

  // Has no query of its own: it delegates to the interface's default body, passing this instance
  // as the DAO for that body to use.
  @Override
  public Flow<BaseballStandings> getBaseballStandings(final String league) {
    return BaseballDao.DefaultImpls.getBaseballStandings(BaseballDao_Impl.this, league);
  }
}
