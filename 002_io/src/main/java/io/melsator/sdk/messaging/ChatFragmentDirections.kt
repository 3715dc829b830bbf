/*
 * Provides the navigation actions that leave the chat screen. One goes to the messaging invite
 * destination with optional preset contacts and chat id, and the other passes on the main graph's
 * auth start action.
 */
package io.melsator.sdk.messaging

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R

class ChatFragmentDirections private constructor() {
    private data class ActionFragmentChatToFragmentMessagingInvite(
        val presetContacts: Array<String>? = null,
        val chatId: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_fragmentChat_to_fragmentMessagingInvite

        /**
         * Both keys are always written, even when null, so the destination receives explicit null
         * values and never finds a key missing.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putStringArray("presetContacts", this.presetContacts)
            result.putString("chatId", this.chatId)
            return result
        }
    }

    companion object {
        fun actionFragmentChatToFragmentMessagingInvite(
            presetContacts: Array<String>? = null,
            chatId: String? = null
        ): NavDirections =
                ActionFragmentChatToFragmentMessagingInvite(presetContacts, chatId)

        fun actionAuthStart(): NavDirections = MainNavGraphDirections.actionAuthStart()
    }
}
