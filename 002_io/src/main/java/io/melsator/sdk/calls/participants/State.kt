/*
 * State() gives no title, no participants and every flag false.
 */
package io.melsator.sdk.calls.participants

data class State(
    val streamTitle: String? = null,
    val onlineParticipants: List<WatchPartyParticipant> = emptyList(),
    val isWpFull: Boolean = false,
    val isActive: Boolean = false,
    val isLoading: Boolean = false,
)
