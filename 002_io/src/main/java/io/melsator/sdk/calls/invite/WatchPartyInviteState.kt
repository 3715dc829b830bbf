package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * The invite screen of a watch party: the friends to pick from, the chat ids picked, how many are
 * in the party already, and whether this user may unlock (make public) the party.
 */
internal data class WatchPartyInviteState(
    val topicId: String? = null,
    val contacts: List<TinodeContact> = emptyList(),
    val selectedIds: Set<String> = emptySet(),
    val participantsCount: Int = 0,
    val isLocked: Boolean = true,
    val canUnlock: Boolean = false,
    val isLoading: Boolean = false,
)
