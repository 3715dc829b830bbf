/*
 * Room row holding one call's reduced connection state and each participant's presence.
 */
package io.melsator.sdk.model.calls

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CallStatus(
    @PrimaryKey val callId: String,
    val status: CallConnectionStatus,
    val participantStatuses: List<CallParticipantStatus>
)
