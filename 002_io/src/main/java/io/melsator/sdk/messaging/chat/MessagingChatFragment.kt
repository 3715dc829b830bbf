package io.melsator.sdk.messaging.chat

import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import io.melsator.sdk.usecases.CreateChatType

/**
 * Keys are private to this file. Renaming one changes the key it is stored under.
 */
private const val ARG_PARTICIPANT_SHEET_STATE = "participantsSheetState"
private const val ARG_KEYBOARD_VISIBLE = "isKeyboardVisible"

/**
 * The chat the messaging overlay opens (fragmentMessagingChat, from the chats list, calls and chat
 * deep links): the chat screen with its members dropdown, for the chat its arguments name.
 */
class MessagingChatFragment : ChatFragment() {

    private val messagingArgs by navArgs<MessagingChatFragmentArgs>()

    override val chatId: String get() = messagingArgs.chatId

    override fun inviteDirections(participants: Array<String>?, chatId: String): NavDirections =
        MessagingChatFragmentDirections.actionFragmentMessagingChatToFragmentMessagingInvite(participants, chatId, CreateChatType.Messaging)
}
