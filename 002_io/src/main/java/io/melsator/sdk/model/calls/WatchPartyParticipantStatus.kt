package io.melsator.sdk.model.calls

/**
 * The status of one chat user in a watch party.
 */
data class WatchPartyParticipantStatus(
    val userId: String,
    val status: ParticipantStatus,
)
