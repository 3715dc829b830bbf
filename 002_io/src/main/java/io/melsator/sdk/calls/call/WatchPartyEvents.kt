package io.melsator.sdk.calls.call

import io.melsator.common.mvi.ViewEvent

/**
 * The party has ended for this user. showRecent asks for the recent parties screen; ownerId, when
 * set, names the owner whose ending closed the party, for the ended screen.
 */
data class EndWatchParty(
    val showRecent: Boolean,
    val ownerId: String? = null,
) : ViewEvent

/**
 * The owner has made the party public.
 */
object PublicWatchParty : ViewEvent

/**
 * Asks the host screen to open a watch party.
 */
data class NavigateToWatchParty(
    val topicId: String,
    val isCreating: Boolean = false,
) : ViewEvent
