/*
 * Room access to call status rows by call ID: one query streams changes, one reads once, and one
 * saves with overwrite.
 */
package io.melsator.sdk.repository.callstatus

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import io.reactivex.Observable
import io.melsator.sdk.model.calls.CallStatus

@Dao
interface VoiceCallDao {
    /**
     * Room re-emits whenever the CallStatus table changes, so observers see statuses written by
     * saveVoiceCallStatus.
     */
    @Query("SELECT * FROM CallStatus WHERE CallStatus.callId = :voiceCallId")
    fun observeVoiceCallStatus(voiceCallId: String): Observable<CallStatus>

    /**
     * Completes empty when no row matches.
     */
    @Query("SELECT * FROM CallStatus WHERE CallStatus.callId = :voiceCallId")
    fun getVoiceCallStatus(voiceCallId: String): Maybe<CallStatus>

    /**
     * REPLACE overwrites any row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveVoiceCallStatus(voiceCallStatus: CallStatus)
}
