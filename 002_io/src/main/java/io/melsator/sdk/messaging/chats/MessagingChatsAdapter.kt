package io.melsator.sdk.messaging.chats

import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.messaging.Chat

/**
 * The chats list of the messaging overlay: the rows of [ChatsAdapter], seen by the signed-in chat
 * user, with the selection listener and the items given after construction.
 */
internal class MessagingChatsAdapter : ChatsAdapter(
    userId = { MelsaTor.koin.get<Session>().tinodeUserId },
    onChatSelected = {},
) {
    fun setOnChatSelectedListener(listener: (Chat) -> Unit) {
        onChatSelected = listener
    }

    fun setItems(chats: List<Chat>) = submitList(chats)
}
