package io.melsator.sdk.repository.callstatus

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import io.reactivex.Observable
import io.melsator.sdk.model.calls.CallStatus

@Dao
interface CallDao {
    /**
     * A save with an existing callId overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCallStatus(callStatus: CallStatus)

    /**
     * Room emits again on every table change. An empty list is emitted while the row is absent.
     */
    @Query("SELECT * FROM CallStatus WHERE CallStatus.callId = :callId")
    fun observeCallStatus(callId: String): Observable<List<CallStatus>>

    /**
     * Completes empty when no row matches callId.
     */
    @Query("SELECT * FROM CallStatus WHERE CallStatus.callId = :callId")
    fun getCallStatus(callId: String): Maybe<CallStatus>
}
