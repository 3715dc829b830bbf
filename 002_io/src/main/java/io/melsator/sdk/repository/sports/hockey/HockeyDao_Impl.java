/*
 * Backs the hockey standings DAO with Room, storing HockeyTeamStanding rows in a single flat
 * table. Each standing's optional streak and rank objects are spread over the
 * streakkind/streaklength and rankdivision/rankconference column pairs. They are rebuilt on read
 * only when at least one column of the pair is non-null. Writes are blocking and each runs in its
 * own transaction. Reads come back as a Flow that Room re-queries whenever the HockeyTeamStanding
 * table changes. The insert adapter, the update adapter and the list-reading query must keep the
 * same column set.
 */
package io.melsator.sdk.repository.sports.hockey;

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
import io.melsator.sdk.model.sports.hockey.HockeyStandings;
import io.melsator.sdk.model.sports.hockey.HockeyTeamRank;
import io.melsator.sdk.model.sports.hockey.HockeyTeamStanding;
import io.melsator.sdk.model.sports.hockey.HockeyTeamStreak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HockeyDao_Impl implements HockeyDao {
  // The database shared by every adapter and statement in this DAO; all transactions and flow
  // invalidation go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HockeyTeamStanding> __insertionAdapterOfHockeyTeamStanding;

  // Turns the colors list into one string column on write and back into a list on read; both
  // directions must agree, or stored colors will not round-trip.
  private final Converters __converters = new Converters();

  // Adapter whose statement updates the row matched by the entity's id; only its update path is
  // used here.
  private final EntityDeletionOrUpdateAdapter<HockeyTeamStanding> __updateAdapterOfHockeyTeamStanding;

  // Reusable prepared statement for clearing the table; callers must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHockeyStandings;

  public HockeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a unique key, such as the id the update
    // statement matches on, is overwritten rather than failing the batch.
    this.__insertionAdapterOfHockeyTeamStanding = new EntityInsertionAdapter<HockeyTeamStanding>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HockeyTeamStanding` (`id`,`teamName`,`teamIcon`,`colors`,`wins`,`losses`,`percentage`,`gamesBehind`,`division`,`conference`,`streakkind`,`streaklength`,`rankdivision`,`rankconference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HockeyTeamStanding value) {
        // Parameter indexes follow the column list in the query above, 1 through 14; changing one
        // without the other silently shifts every later value.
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
        // The converter may return null for the colors list, and that case is stored as SQL NULL.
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
        // A null streak writes NULL to both of its columns. A present streak always writes its
        // length, even when its kind is null, so the row still reads back as a streak.
        final HockeyTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          if (_tmpStreak.getKind() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpStreak.getKind());
          }
          stmt.bindLong(12, _tmpStreak.getLength());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // Rank has no nullable parts, so its two columns are either both set or both NULL.
        final HockeyTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(13, _tmpRank.getDivision());
          stmt.bindLong(14, _tmpRank.getConference());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    // Has 15 placeholders: the 14 columns plus the WHERE id. OR ABORT makes a constraint clash
    // fail the statement instead of replacing rows.
    this.__updateAdapterOfHockeyTeamStanding = new EntityDeletionOrUpdateAdapter<HockeyTeamStanding>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HockeyTeamStanding` SET `id` = ?,`teamName` = ?,`teamIcon` = ?,`colors` = ?,`wins` = ?,`losses` = ?,`percentage` = ?,`gamesBehind` = ?,`division` = ?,`conference` = ?,`streakkind` = ?,`streaklength` = ?,`rankdivision` = ?,`rankconference` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HockeyTeamStanding value) {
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
        final HockeyTeamStreak _tmpStreak = value.getStreak();
        if (_tmpStreak != null) {
          if (_tmpStreak.getKind() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpStreak.getKind());
          }
          stmt.bindLong(12, _tmpStreak.getLength());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final HockeyTeamRank _tmpRank = value.getRank();
        if (_tmpRank != null) {
          stmt.bindLong(13, _tmpRank.getDivision());
          stmt.bindLong(14, _tmpRank.getConference());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // The id is bound a second time for the WHERE clause, so the row is matched by id. Index 1
        // also rewrites id to the same value.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteHockeyStandings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every standing row is removed.
        final String _query = "DELETE FROM HockeyTeamStanding";
        return _query;
      }
    };
  }

  // Empty because the Converters instance is created directly above rather than supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveHockeyTeamStandings(final List<HockeyTeamStanding> item) {
    // This blocking write must not be called from inside a coroutine-based Room transaction; Room
    // checks for that here and throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row of the list.
      __insertionAdapterOfHockeyTeamStanding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHockeyTeamStandings(final List<HockeyTeamStanding> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each standing updates the row with its own id. Ids with no stored row change nothing and
      // are not inserted.
      __updateAdapterOfHockeyTeamStanding.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHockeyStandings() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally after it ends,
    // so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHockeyStandings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHockeyStandings.release(_stmt);
    }
  }

  @Override
  public Flow<List<HockeyTeamStanding>> getHockeyTeamStandings() {
    final String _sql = "SELECT * FROM HockeyTeamStanding";
    // Zero bind arguments; the pooled query object lives as long as the returned flow's callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing HockeyTeamStanding as the observed table makes Room rerun the callable after any
    // write to it, including the insert, update and delete above. The false flag runs the read
    // outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"HockeyTeamStanding"}, new Callable<List<HockeyTeamStanding>>() {
      @Override
      public List<HockeyTeamStanding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on each run, so SELECT * column order does not matter, but a
          // missing column throws.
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
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "streakkind");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "streaklength");
          final int _cursorIndexOfDivision_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankdivision");
          final int _cursorIndexOfConference_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rankconference");
          // Pre-sized to the row count; an empty table yields an empty list, not null.
          final List<HockeyTeamStanding> _result = new ArrayList<HockeyTeamStanding>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HockeyTeamStanding _item;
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
            // The converter receives null when the column is NULL, so its null handling decides
            // what an absent colors value becomes.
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
            final HockeyTeamStreak _tmpStreak;
            // A streak is rebuilt when at least one of its two columns is non-null. For example,
            // NULL and NULL gives no streak, while a kind value with length 3 gives a streak with
            // that kind and 3. This mirrors the insert adapter writing both columns as NULL for a
            // missing streak.
            if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfLength))) {
              final String _tmpKind;
              if (_cursor.isNull(_cursorIndexOfKind)) {
                _tmpKind = null;
              } else {
                _tmpKind = _cursor.getString(_cursorIndexOfKind);
              }
              final int _tmpLength;
              _tmpLength = _cursor.getInt(_cursorIndexOfLength);
              _tmpStreak = new HockeyTeamStreak(_tmpKind,_tmpLength);
            } else {
              _tmpStreak = null;
            }
            final HockeyTeamRank _tmpRank;
            // The rank pair follows the same rule: it becomes null only when both rank columns are
            // NULL.
            if (!(_cursor.isNull(_cursorIndexOfDivision_1) && _cursor.isNull(_cursorIndexOfConference_1))) {
              final int _tmpDivision_1;
              _tmpDivision_1 = _cursor.getInt(_cursorIndexOfDivision_1);
              final int _tmpConference_1;
              _tmpConference_1 = _cursor.getInt(_cursorIndexOfConference_1);
              _tmpRank = new HockeyTeamRank(_tmpDivision_1,_tmpConference_1);
            } else {
              _tmpRank = null;
            }
            // The constructor takes streak and rank before division and conference, unlike the
            // column order, so argument order here must follow the constructor, not the table.
            _item = new HockeyTeamStanding(_tmpId,_tmpTeamName,_tmpTeamIcon,_tmpColors,_tmpWins,_tmpLosses,_tmpPercentage,_tmpGamesBehind,_tmpStreak,_tmpRank,_tmpDivision,_tmpConference);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is garbage collected, since the flow may
        // rerun it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<HockeyStandings> getHockeyStandings() {
    // Delegates to the default body declared on the HockeyDao interface, passing this DAO as the
    // receiver so that body can call the methods above.
    return HockeyDao.DefaultImpls.getHockeyStandings(HockeyDao_Impl.this);
  }
}
