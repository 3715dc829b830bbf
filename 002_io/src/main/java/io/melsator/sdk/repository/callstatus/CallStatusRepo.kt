/*
 * Turns presence events into stored call states, and streams the stored state of one call.
 */
package io.melsator.sdk.repository.callstatus

import io.reactivex.Observable
import io.melsator.sdk.model.calls.CallStatus
import io.melsator.sdk.model.tinodecontact.TinodePres

interface CallStatusRepo {
    fun processParticipantPresence(presence: TinodePres): Observable<CallStatus>
    fun observeCallStatus(callId: String): Observable<CallStatus>
}
