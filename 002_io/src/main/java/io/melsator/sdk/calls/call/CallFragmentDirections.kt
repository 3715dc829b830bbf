/*
 * Builds the navigation actions that start from the call screen. Two private NavDirections records
 * pack their fields into a Bundle under fixed keys and pair it with a call-screen action id, which
 * leads to either a chat or the invite screen. The other companion functions pass through to
 * MainNavGraphDirections for destinations shared across the graph. Since the records and the
 * constructor are private, callers only ever see the NavDirections interface.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import java.io.Serializable

class CallFragmentDirections private constructor() {
  private data class ActionFragmentCallToFragmentMessagingChat(
    val chatId: String
  ) : NavDirections {
    /**
     * This action id and the bundle key must match the navigation graph's declared action and
     * argument names, or the destination will not find chatId.
     */
    override fun getActionId(): Int = R.id.action_fragmentCall_to_fragmentMessagingChat

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("chatId", this.chatId)
      return result
    }
  }

  private data class ActionFragmentCallToFragmentMessagingInvite(
    val presetContacts: Array<String>? = null,
    val chatId: String? = null,
    val chatType: CreateChatType
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentCall_to_fragmentMessagingInvite

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null presetContacts or chatId is still written, so the key is present with a null value
      // instead of being absent.
      result.putStringArray("presetContacts", this.presetContacts)
      result.putString("chatId", this.chatId)
      // Parcelable is checked before Serializable, and the check looks at the declared class, so
      // every call takes the same branch. An enum that is not Parcelable falls into the
      // Serializable branch, because every Java enum is Serializable.
      if (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java)) {
        result.putParcelable("chatType", this.chatType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CreateChatType::class.java)) {
        result.putSerializable("chatType", this.chatType as Serializable)
      } else {
        // This is reached only when CreateChatType implements neither interface, and it fails when
        // getArguments runs, not when the action is built.
        throw UnsupportedOperationException(CreateChatType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    public fun actionFragmentCallToFragmentMessagingChat(chatId: String): NavDirections =
        ActionFragmentCallToFragmentMessagingChat(chatId)

    public fun actionFragmentCallToFragmentMessagingInvite(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections = ActionFragmentCallToFragmentMessagingInvite(presetContacts, chatId, chatType)

    public fun actionCall(callId: String): NavDirections = MainNavGraphDirections.actionCall(callId)

    public fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections = MainNavGraphDirections.actionCreateChat(presetContacts,chatId, chatType)

    public fun actionRequestMicrophonePermission(dissmisable: Boolean= true, continueActionId: Int=0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,continueActionId)

    public fun actionFindFriends(
        continueActionId: Int = 0,
        navigateToContacts: Boolean = true,
        askMicrophonePermissions: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId,navigateToContacts,askMicrophonePermissions)

    public fun actionAuthStart(authType: AuthType): NavDirections = MainNavGraphDirections.actionAuthStart(authType)

    public fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
  }
}
