/*
 * View event carrying a chat id and watch-party flag; isCreating defaults to false.
 */
package io.melsator.sdk.invite.success

import io.melsator.common.mvi.ViewEvent

data class NavigateToChat(
    val chatId: String,
    val isWatchParty: Boolean,
    val isCreating: Boolean = false
) : ViewEvent
