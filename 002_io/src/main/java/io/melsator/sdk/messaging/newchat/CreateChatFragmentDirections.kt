/*
 * Builds the navigation actions that leave the create-chat screen: one carries the chosen chat id
 * to the chat screen, the other hands off to the graph-wide auth start action.
 */
package io.melsator.sdk.messaging.newchat

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R

class CreateChatFragmentDirections private constructor() {
  private data class ActionFragmentCreateChatToFragmentChat(
    val chatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentCreateChat_to_fragmentChat

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "chatId" has to match the argument name declared for the chat destination, or
        // the chat screen will not receive it.
        result.putString("chatId", this.chatId)
        return result
      }
  }

  companion object {
    fun actionFragmentCreateChatToFragmentChat(chatId: String): NavDirections =
        ActionFragmentCreateChatToFragmentChat(chatId)

    fun actionAuthStart(): NavDirections = MainNavGraphDirections.actionAuthStart()
  }
}
