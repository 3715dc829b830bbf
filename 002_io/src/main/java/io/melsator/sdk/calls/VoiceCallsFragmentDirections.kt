/*
 * Builds the navigation actions available from the voice calls screen, each pairing a destination
 * action id with a Bundle of its arguments. The private data classes hold the argument values, and
 * the companion factories are the only way to create them, returning them as NavDirections. The
 * auth start action is delegated to the main graph's directions.
 */
package io.melsator.sdk.calls

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R

class VoiceCallsFragmentDirections private constructor() {
  private data class ActionFragmentVoiceCallsToFragmentFindFriends(
    val continueActionId: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentVoiceCalls_to_fragmentFindFriends

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The value is always written, so the destination reads 0 when the caller passed nothing.
      result.putInt("continueActionId", this.continueActionId)
      return result
    }
  }

  private data class ActionFragmentVoiceCallsToFragmentVoiceCallInvite(
    val presetContacts: Array<String>? = null,
    val chatId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentVoiceCalls_to_fragmentVoiceCallInvite

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Null values are still put under their keys, so both keys exist in the bundle even when
      // unset.
      result.putStringArray("presetContacts", this.presetContacts)
      result.putString("chatId", this.chatId)
      return result
    }
  }

  companion object {
    fun actionFragmentVoiceCallsToFragmentFindFriends(continueActionId: Int = 0):
        NavDirections = ActionFragmentVoiceCallsToFragmentFindFriends(continueActionId)

    fun actionFragmentVoiceCallsToFragmentVoiceCallInvite(presetContacts: Array<String>? = null,
        chatId: String? = null): NavDirections =
        ActionFragmentVoiceCallsToFragmentVoiceCallInvite(presetContacts, chatId)

    fun actionAuthStart(): NavDirections = MainNavGraphDirections.actionAuthStart()
  }
}
