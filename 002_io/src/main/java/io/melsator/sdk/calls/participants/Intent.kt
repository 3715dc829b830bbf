/*
 * Carries a watch-party stream title, the online participants and full, active and loading flags,
 * with equality and hashing overridden so the loading flag is ignored.
 */
package io.melsator.sdk.calls.participants

data class Intent(
    val streamTitle: String? = null,
    val onlineParticipants: List<WatchPartyParticipant>? = null,
    val isFull: Boolean = false,
    val isActive: Boolean = false,
    val isLoading: Boolean = false
) {

    /**
     * isLoading is left out, so two instances that differ only in isLoading compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Intent) return false

        return streamTitle == other.streamTitle &&
                onlineParticipants == other.onlineParticipants &&
                isFull == other.isFull &&
                isActive == other.isActive
    }

    /**
     * Omits isLoading to stay consistent with equals, and null fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = streamTitle?.hashCode() ?: 0
        result = 31 * result + (onlineParticipants?.hashCode() ?: 0)
        result = 31 * result + isFull.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }
}
