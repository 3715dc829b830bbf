/*
 * View event that opens a chat, flagging whether it is a watch party.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.ViewEvent

internal data class NavigateToChat(
    val chatId: String,
    val isWatchParty: Boolean,
) : ViewEvent
