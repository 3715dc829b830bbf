/*
 * A view event that carries the id of the chat to navigate to.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvvm.ViewEvent

data class NavigateToMessagingChatEvent(val chatId: String) : ViewEvent
