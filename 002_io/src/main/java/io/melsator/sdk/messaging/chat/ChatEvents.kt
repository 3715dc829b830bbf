package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.ViewEvent

/** Opens the watch party [chatId] just created from the chat. */
data class OpenWatchPartyEvent(val chatId: String) : ViewEvent

/** Opens the invite screen to add people to the chat [chatId]; [participants] are its members. */
data class NavigateToMessagingInvite(val participants: Array<String>?, val chatId: String) : ViewEvent {
    override fun equals(other: Any?): Boolean =
        other is NavigateToMessagingInvite && chatId == other.chatId &&
            participants.contentEquals(other.participants)

    override fun hashCode(): Int = 31 * chatId.hashCode() + participants.contentHashCode()
}
