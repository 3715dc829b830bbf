package io.melsator.sdk.calls.participants

data class Intent(
    val streamTitle: String? = null,
    val onlineParticipants: List<WatchPartyParticipant>? = null,
    val isFull: Boolean = false,
    val isActive: Boolean = false,
    val isLoading: Boolean = false
) {

    /**
     * Equality ignores isLoading, so two intents that differ only in loading state compare as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Intent) return false

        return streamTitle == other.streamTitle &&
                onlineParticipants == other.onlineParticipants &&
                isFull == other.isFull &&
                isActive == other.isActive
    }
}
