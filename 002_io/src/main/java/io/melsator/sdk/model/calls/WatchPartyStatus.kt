package io.melsator.sdk.model.calls

/**
 * The statuses of a watch party's participants, as the chat server reports them for the party's
 * topic; a participant that is on the party's call is Active.
 */
data class WatchPartyStatus(
    val topicId: String,
    val participantStatuses: List<WatchPartyParticipantStatus>,
)
