package io.melsator.sdk.calls.ended

/**
 * The owner of the ended party as the user's contacts or parties know them; null fields until found.
 */
internal data class EndedWatchPartyState(
    val ownerId: String? = null,
    val ownerName: String? = null,
    val ownerAvatar: String? = null,
    val isLoading: Boolean = false,
)
