/*
 * Builds the NavDirections that lead away from the chat screen. One goes to the chats list, one to
 * the invite screen with its preset contacts, chat id and chat type, and one to another chat
 * through the main graph's chat action.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R
import io.melsator.sdk.usecases.CreateChatType

/**
 * The actions that leave ChatFragment: back to the chats list, and the invite screen for the chat.
 */
class ChatFragmentDirections private constructor() {

    private data class ActionFragmentChatToFragmentMessagingInvite(
        val presetContacts: Array<String>?,
        val chatId: String?,
        val chatType: CreateChatType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_fragmentChat_to_fragmentMessagingInvite

        override val arguments: Bundle
            get() = Bundle().apply {
                // All three arguments are always put in, including a null array or a null chat id,
                // so the bundle holds every key whatever the values are.
                putStringArray("presetContacts", presetContacts)
                putString("chatId", chatId)
                putSerializable("chatType", chatType)
            }
    }

    companion object {
        /**
         * The chats list's destination id serves as the action id, so this navigates to that
         * destination directly.
         */
        fun actionFragmentChatToFragmentChats(): NavDirections =
            ActionOnlyNavDirections(R.id.fragmentChats)

        fun actionFragmentChatToFragmentMessagingInvite(
            presetContacts: Array<String>?,
            chatId: String?,
            chatType: CreateChatType = CreateChatType.Messaging,
        ): NavDirections = ActionFragmentChatToFragmentMessagingInvite(presetContacts, chatId, chatType)

        /**
         * Reuses the main graph's chat action, the same one ChatsFragment navigates by when a chat
         * row is tapped.
         */
        fun actionChat(chatId: String): NavDirections = io.melsator.sdk.MainNavGraphDirections.actionChat(chatId)
    }
}
