/*
 * A ViewEvent carrying a chat id; isCreating is false unless set.
 */
package io.melsator.sdk.calls.participants

import io.melsator.common.mvi.ViewEvent

data class NavigateToWatchParty(
    val chatId: String,
    val isCreating: Boolean = false
) : ViewEvent
