/*
 * Builds the NavDirections that leave the invite start screen. One action is defined here and
 * carries the invite data in a Bundle; every other function forwards to MainNavGraphDirections so
 * global graph actions are reachable from this screen. The private constructor leaves the
 * companion functions as the only entry point.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType
import java.io.Serializable

class InviteStartFragmentDirections private constructor() {
  private data class ActionFragmentInviteStartToFragmentInviteSuccess(
    val inviteData: InviteData
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentInviteStart_to_fragmentInviteSuccess

    /**
     * A fresh Bundle is built on each read, holding the invite under the key "inviteData".
     * Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(InviteData::class.java)) {
        result.putParcelable("inviteData", this.inviteData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
        result.putSerializable("inviteData", this.inviteData as Serializable)
      } else {
        // The failure surfaces only when arguments is read, not when the action object is created.
        throw UnsupportedOperationException(InviteData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections =
        MainNavGraphDirections.actionCreateChat(presetContacts, chatId, chatType)

    /**
     * Like its neighbours, this only forwards, and the defaults declared here apply when a caller
     * omits them.
     */
    fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0):
        NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,
        continueActionId)

    fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId,
        navigateToContacts, askMicrophonePermissions)

    /**
     * This is the only action built in this class rather than forwarded, so its id comes from this
     * screen's own action.
     */
    fun actionFragmentInviteStartToFragmentInviteSuccess(inviteData: InviteData): NavDirections =
        ActionFragmentInviteStartToFragmentInviteSuccess(inviteData)

    fun actionCall(callId: String): NavDirections = MainNavGraphDirections.actionCall(callId)

    fun actionInvite(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
