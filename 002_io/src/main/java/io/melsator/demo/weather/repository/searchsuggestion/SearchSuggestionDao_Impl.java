/*
 * Stores and reads search suggestions in the Room table SearchSuggestion, using the one
 * RoomDatabase passed in. saveSearchSuggestion writes a single row inside a transaction through an
 * insertion adapter built in the constructor. getSearchSuggestions returns an RxJava Observable
 * that queries the ten highest ids and re-runs whenever Room reports a change to that table.
 */
package io.melsator.demo.weather.repository.searchsuggestion;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.melsator.demo.weather.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchSuggestionDao_Impl implements SearchSuggestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchSuggestion> __insertionAdapterOfSearchSuggestion;

  public SearchSuggestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchSuggestion = new EntityInsertionAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and leaves the table's key rule to choose the id.
        // Any other id, such as 7, is written as given, and OR REPLACE replaces a clashing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `SearchSuggestion` (`id`,`suggestion`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        stmt.bindLong(1, value.getId());
        if (value.getSuggestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuggestion());
        }
      }
    };
  }

  @Override
  public void saveSearchSuggestion(SearchSuggestion searchSuggestion) {
    // Throws if the calling thread is in a suspending transaction. The insert commits only if
    // setTransactionSuccessful is reached, so an exception rolls it back in endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchSuggestion.insert(searchSuggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<SearchSuggestion>> getSearchSuggestions() {
    // With 15 rows holding ids 1 to 15, this yields ids 15 down to 6.
    final String _sql = "SELECT * FROM searchsuggestion ORDER BY id DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the listed table and re-runs the callable after writes to it.
    return RxRoom.createObservable(__db, false, new String[]{"searchsuggestion"}, new Callable<List<SearchSuggestion>>() {
      @Override
      public List<SearchSuggestion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSuggestion = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion");
          final List<SearchSuggestion> _result = new ArrayList<SearchSuggestion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSuggestion;
            _tmpSuggestion = _cursor.getString(_cursorIndexOfSuggestion);
            final SearchSuggestion _item = new SearchSuggestion(_tmpId,_tmpSuggestion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is collected, because the Observable may
      // run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
