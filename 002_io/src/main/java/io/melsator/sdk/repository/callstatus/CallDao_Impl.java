/*
 * Implements CallDao on Room, storing CallStatus rows in the CallStatus table. Saves go through an
 * insert adapter whose INSERT OR REPLACE overwrites a row that clashes on a key. Reads bind callId
 * into a one-argument query and run it only on subscription. The Observable form reruns the query
 * whenever the table changes, and the Maybe form runs it once. One Converters instance turns the
 * status and participant-status columns into strings on write and back on read.
 */
package io.melsator.sdk.repository.callstatus;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.melsator.common.data.database.Converters;
import io.melsator.sdk.model.calls.CallConnectionStatus;
import io.melsator.sdk.model.calls.CallStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallDao_Impl implements CallDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every saveCallStatus call.
  private final EntityInsertionAdapter<CallStatus> __insertionAdapterOfCallStatus;

  // The same instance binds inserts and parses cursors, so the string form written for status and
  // participantStatuses is the form read back.
  private final Converters __converters = new Converters();

  public CallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallStatus = new EntityInsertionAdapter<CallStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CallStatus` (`callId`,`status`,`participantStatuses`) VALUES (?,?,?)";
      }

      // Binds positions 1 to 3 in the order of the INSERT column list. A null callId, or a
      // converter that returns null, is stored as SQL NULL instead of failing.
      @Override
      public void bind(SupportSQLiteStatement stmt, CallStatus value) {
        if (value.getCallId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallId());
        }
        final String _tmp;
        _tmp = __converters.callConnectionStatusToString(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.participantStatusesToString(value.getParticipantStatuses());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
  }

  @Override
  public void saveCallStatus(final CallStatus callStatus) {
    // Room rejects this blocking call inside a suspending transaction. If insert throws before
    // setTransactionSuccessful, endTransaction in the finally block rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallStatus.insert(callStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<CallStatus>> observeCallStatus(final String callId) {
    final String _sql = "SELECT * FROM CallStatus WHERE CallStatus.callId = ?";
    // Bound now but executed only on subscription. A null callId binds NULL, and `callId = NULL`
    // matches no row in SQL, so the list comes back empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // The table-name array makes RxRoom rerun the callable each time CallStatus is invalidated.
    // For example, every saveCallStatus pushes a fresh list to subscribers.
    return RxRoom.createObservable(__db, false, new String[]{"CallStatus"}, new Callable<List<CallStatus>>() {
      @Override
      public List<CallStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws instead of returning a bad index.
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfParticipantStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatuses");
          final List<CallStatus> _result;
          // Only the first matching row is read. No row gives an empty list.
          if(_cursor.moveToFirst()) {
            final String _tmpCallId;
            _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
            final CallConnectionStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __converters.stringToCallConnectionStatus(_tmp);
            final List _tmpParticipantStatuses;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfParticipantStatuses);
            _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp_1);
            _result = Collections.singletonList(new CallStatus(_tmpCallId,_tmpStatus,_tmpParticipantStatuses));
          } else {
            _result = Collections.emptyList();
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // Observable may rerun it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<CallStatus> getCallStatus(final String callId) {
    final String _sql = "SELECT * FROM CallStatus WHERE CallStatus.callId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // Runs the query once per subscription. A null return from the callable makes the Maybe
    // complete empty rather than emit a value or an error.
    return Maybe.fromCallable(new Callable<CallStatus>() {
      @Override
      public CallStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfParticipantStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatuses");
          final CallStatus _result;
          // Only the first matching row is used. For example, no row for callId "abc" gives null,
          // and the Maybe completes without a value.
          if(_cursor.moveToFirst()) {
            final String _tmpCallId;
            _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
            final CallConnectionStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __converters.stringToCallConnectionStatus(_tmp);
            final List _tmpParticipantStatuses;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfParticipantStatuses);
            _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp_1);
            _result = new CallStatus(_tmpCallId,_tmpStatus,_tmpParticipantStatuses);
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
}
