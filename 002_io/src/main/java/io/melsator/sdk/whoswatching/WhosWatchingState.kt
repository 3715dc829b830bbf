package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * The friends online now; isLoaded turns true with the first list.
 */
internal data class WhosWatchingState(
    val watching: List<TinodeContact> = emptyList(),
    val isAddFromContactsEnabled: Boolean = true,
    val isLoaded: Boolean = false,
)
