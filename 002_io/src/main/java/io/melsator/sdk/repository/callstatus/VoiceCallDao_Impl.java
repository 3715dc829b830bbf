/*
 * Stores and reads one status row per call in a Room table named CallStatus. Writes go through an
 * insertion adapter that turns the connection status and the participant list into strings. Reads
 * run the same select by call id and turn those strings back into objects, using the same
 * Converters instance. The Observable read is re-run by Room whenever the CallStatus table
 * changes; the Maybe read runs once per subscription.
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
import io.melsator.sdk.calls.call.CallConnectionStatus;
import io.melsator.sdk.model.calls.CallStatus;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceCallDao_Impl implements VoiceCallDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CallStatus> __insertionAdapterOfCallStatus;

  // One instance serves the adapter and both read callables, so the same string encoding is used
  // for writing and reading.
  private final Converters __converters = new Converters();

  public VoiceCallDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCallStatus = new EntityInsertionAdapter<CallStatus>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that breaks a uniqueness constraint replaces the existing
        // row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `CallStatus` (`callId`,`status`,`participantStatuses`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallStatus value) {
        // Placeholders are 1-based and follow the column order in the query: 1 is callId, 2 is
        // status and 3 is participantStatuses. Each null value is bound as SQL NULL rather than
        // passed to bindString.
        if (value.getCallId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallId());
        }
        final String _tmp;
        // A converter may return null, so its result is checked before binding, just like the id.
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
  public void saveVoiceCallStatus(final CallStatus callStatus) {
    db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. If insert throws, that call
    // is skipped and endTransaction rolls the write back.
    db.beginTransaction();
    try {
      __insertionAdapterOfCallStatus.insert(callStatus);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Observable<CallStatus> observeVoiceCallStatus(final String callId) {
    final String _sql = "SELECT * FROM CallStatus WHERE CallStatus.callId = ?";
    // The statement is taken from Room's pool with one argument slot. It is bound once, here, so
    // every re-run of the callable queries the same callId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // The false flag runs the query outside a transaction. The table-name array is what Room
    // watches to decide when to call the callable again.
    return RxRoom.createObservable(db, false, new String[]{"CallStatus"}, new Callable<CallStatus>() {
      @Override
      public CallStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, so a missing column throws instead of
          // silently reading the wrong index.
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfParticipantStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatuses");
          final CallStatus _result;
          // Only the first matching row is read. With no match, the result is null.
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
          // Closing in finally frees the cursor even when a converter or the column lookup throws.
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<CallStatus> getVoiceCallStatus(final String callId) {
    final String _sql = "SELECT * FROM CallStatus WHERE CallStatus.callId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // Maybe.fromCallable runs the query anew on every subscription. When no row matches, the null
    // result completes the Maybe empty instead of emitting.
    return Maybe.fromCallable(new Callable<CallStatus>() {
      @Override
      public CallStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfParticipantStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatuses");
          final CallStatus _result;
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

      // The query is shared by every subscription, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
