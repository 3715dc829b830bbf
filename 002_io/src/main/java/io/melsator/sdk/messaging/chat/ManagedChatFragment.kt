package io.melsator.sdk.messaging.chat

import androidx.navigation.fragment.navArgs

/**
 * The chat of a managed group (a group the host runs, opened from its deep link): the same chat
 * screen, without the members dropdown, since the host decides who is in the group.
 */
class ManagedChatFragment : ChatFragment() {

    private val managedArgs by navArgs<ManagedChatFragmentArgs>()

    override val chatId: String get() = managedArgs.chatId

    override val showsParticipants: Boolean = false
}
