/*
 * Builds the NavDirections used to leave the messaging chat screen. One action, from the chat to
 * the messaging invite screen, has its own private data class. That class packs its three
 * arguments into a fresh Bundle each time arguments is read. Every other factory in the companion
 * hands off to the matching global action in MainNavGraphDirections. The private constructor means
 * callers can only use the companion's factory functions.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType
import java.io.Serializable

internal class MessagingChatFragmentDirections private constructor() {
  /**
   * Being a data class gives equality by value, but presetContacts is an Array, so it is compared
   * by reference: two instances with arrays of equal content are not equal.
   */
  private data class ActionFragmentMessagingChatToFragmentMessagingInvite(
    public val presetContacts: Array<String>? = null,
    public val chatId: String? = null,
    public val chatType: CreateChatType
  ) : NavDirections {
    /**
     * The resource id of this action in the navigation graph; the controller uses it to find the
     * target destination.
     */
    public override val actionId: Int
      get() = R.id.action_fragmentMessagingChat_to_fragmentMessagingInvite

    @Suppress("UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null presetContacts or chatId is still written under its key, as a null value, rather
        // than being left out of the Bundle.
        result.putStringArray("presetContacts", this.presetContacts)
        result.putString("chatId", this.chatId)
        // The Parcelable check runs first, so a type that is both Parcelable and Serializable is
        // stored as Parcelable. An enum class is Serializable and would take the second branch.
        if (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        } else {
          // This is thrown only when arguments is read, not when the directions object is built.
          throw UnsupportedOperationException(CreateChatType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * This is the only way to create the private action class. presetContacts and chatId default
     * to null, while chatType must always be given.
     */
    public fun actionFragmentMessagingChatToFragmentMessagingInvite(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections = ActionFragmentMessagingChatToFragmentMessagingInvite(presetContacts, chatId,
        chatType)

    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyParticipants(chatId)

    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * It takes the same three arguments as the chat-to-invite action, but uses the main graph's
     * global action instead of this destination's own action.
     */
    public fun actionMessagingInvite(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections = MainNavGraphDirections.actionMessagingInvite(presetContacts, chatId, chatType)

    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true,
        continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

    public fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

    public fun actionInvite(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    public fun actionPredictions(id: String): NavDirections =
        MainNavGraphDirections.actionPredictions(id)

    public fun actionPredictionsOnboarding(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding()

    public fun actionLeaderboard(showLeaderboard: Boolean = true): NavDirections =
        MainNavGraphDirections.actionLeaderboard(showLeaderboard)

    public fun actionInviteContacts(continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionInviteContacts(continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
