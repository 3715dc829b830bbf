/*
 * Keeps a per-call database record up to date from presence events. processParticipantPresence
 * loads the record for the event's topic, or starts an Idle one. It replaces the sender's entry
 * and recomputes the call state from everyone but the local user, then saves the result and emits
 * it. observeCallStatus streams that same record as Room reports changes.
 */
package io.melsator.sdk.repository.callstatus

import io.reactivex.Observable
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.model.calls.CallConnectionStatus
import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.calls.CallStatus
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import javax.inject.Inject

class CallStatusRepoImpl @Inject constructor(
    private val database: AppDatabase,
    private val session: SessionPrefImpl,
) : CallStatusRepo {

    /**
     * Online wins over Pending, and Pending wins over anything else. For example, [Pending,
     * Offline] gives Connecting, [Offline] gives Ended, and an empty list gives Idle.
     */
    private fun reduceParticipantCallStates(states: List<ParticipantStatus>): CallConnectionStatus =
        when {
            ParticipantStatus.Online in states -> CallConnectionStatus.Connected
            states.any { it == ParticipantStatus.Pending } -> CallConnectionStatus.Connecting
            states.isNotEmpty() -> CallConnectionStatus.Ended
            else -> CallConnectionStatus.Idle
        }


    override fun processParticipantPresence(presence: TinodePres): Observable<CallStatus> {
        return database.callDao()
            .getCallStatus(presence.topic)
            .defaultIfEmpty(CallStatus(presence.topic, CallConnectionStatus.Idle, emptyList()))
            .flatMapObservable {
                val participants = it.participantStatuses.toMutableList()
                val oldStatus = participants.firstOrNull { s ->
                    s.userId == presence.chatUserId
                }
                // The old entry is removed and the updated one is appended, so the updated user
                // moves to the end of the list.
                if (oldStatus != null) {
                    participants.remove(oldStatus)
                    // copy rebuilds only the constructor properties, so the new object's
                    // wasParticipant field starts false and is carried over below.
                    val newStatus = oldStatus.copy(status = presence.toParticipantStatus())
                    if (oldStatus.wasParticipant || newStatus.status == ParticipantStatus.Online) {
                        newStatus.wasParticipant = true
                    }
                    participants.add(newStatus)
                } else {
                    val newStatus = presence.toCallParticipantStatus()
                    if (newStatus.status == ParticipantStatus.Online)
                        newStatus.wasParticipant = true
                    participants.add(newStatus)
                }

                // the local user's status is left out of the reduced call state
                val allExcepLocal: List<CallParticipantStatus> =
                    participants.filter { it.userId != session.tinodeUserId }

                val allExcepLocalStatuses = allExcepLocal.map { it.status }
                var newCallStatus: CallStatus = it.copy(
                    status = reduceParticipantCallStates(allExcepLocalStatuses),
                    participantStatuses = participants
                )
                // An OFF event forces Ended, whatever the remaining participants report.
                if (presence.what == TinodeWhat.OFF)
                    newCallStatus = newCallStatus.copy(status = CallConnectionStatus.Ended)
                // Saving replaces any existing row with the same callId, so each call keeps one
                // record.
                database.callDao().saveCallStatus(newCallStatus)
                Observable.just(newCallStatus)
            }
    }

    /**
     * An absent row is mapped to an Idle placeholder with no participants, so each emission is a
     * CallStatus.
     */
    override fun observeCallStatus(callId: String): Observable<CallStatus> {
        return database.callDao()
            .observeCallStatus(callId)
            .map { it.firstOrNull() ?: CallStatus(callId, CallConnectionStatus.Idle, emptyList()) }
    }
}
