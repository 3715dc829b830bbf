/*
 * Builds the NavDirections that a navigation controller follows to leave the messaging chats
 * screen. Two private data classes hold the actions that belong to this screen. Each reports a
 * fixed action id and packs its fields into a Bundle under string keys whenever arguments is read.
 * The companion object is the only way in, because the constructor is private. Its first two
 * functions build those classes, and the rest pass their arguments straight to
 * NavigationMessagingDirections. No state is shared between calls, and each factory call returns a
 * new value object.
 */
package io.melsator.sdk.messaging.chats

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.NavigationMessagingDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType
import java.io.Serializable

public class MessagingChatsFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same arguments compare equal, though the
   * presetContacts array is compared by reference, not by content.
   */
  private data class ActionFragmentMessagingChatsToFragmentMessagingInvite(
    public val presetContacts: Array<String>? = null,
    public val chatId: String? = null,
    public val chatType: CreateChatType
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentMessagingChats_to_fragmentMessagingInvite

    /**
     * A new Bundle is built on every read, so changes a caller makes to the returned Bundle never
     * reach the action or later reads.
     */
    public override val arguments: Bundle
      /**
       * The casts below are reached only after isAssignableFrom has confirmed that CreateChatType
       * implements the target interface.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null presetContacts or chatId is still written, so the key is present with a null
        // value rather than absent.
        result.putStringArray("presetContacts", this.presetContacts)
        result.putString("chatId", this.chatId)
        // The branch is picked by reflection on the type, not the value. Java enums implement
        // Serializable, so an enum CreateChatType takes the second branch. A type with neither
        // interface fails here, when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        } else {
          throw UnsupportedOperationException(CreateChatType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Unlike the invite action, chatId is non-null here, so this destination always receives a chat
   * id.
   */
  private data class ActionFragmentMessagingChatsToFragmentMessagingChat(
    public val chatId: String
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentMessagingChats_to_fragmentMessagingChat

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  public companion object {
    public fun actionFragmentMessagingChatsToFragmentMessagingInvite(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections =
        ActionFragmentMessagingChatsToFragmentMessagingInvite(presetContacts, chatId, chatType)

    public fun actionFragmentMessagingChatsToFragmentMessagingChat(chatId: String): NavDirections =
        ActionFragmentMessagingChatsToFragmentMessagingChat(chatId)

    /**
     * This function and every one after it forward their arguments unchanged to
     * NavigationMessagingDirections. Defaults declared here apply whenever the caller leaves that
     * argument out.
     */
    public fun actionEndedWatchParty(ownerId: String):
        NavDirections = NavigationMessagingDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyParticipants(chatId: String): NavDirections =
        NavigationMessagingDirections.actionWatchPartyParticipants(chatId)

    public fun actionCall(callId: String, isCreating: Boolean = false):
        NavDirections = NavigationMessagingDirections.actionCall(callId, isCreating)

    public fun actionMessagingInvite(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType
    ): NavDirections = NavigationMessagingDirections.actionMessagingInvite(presetContacts, chatId,
        chatType)

    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int =
        0): NavDirections =
        NavigationMessagingDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

    public fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections =
        NavigationMessagingDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

    public fun actionInvite(inviteData: InviteData):
        NavDirections = NavigationMessagingDirections.actionInvite(inviteData)

    public fun actionAuthStart(authType: AuthType):
        NavDirections = NavigationMessagingDirections.actionAuthStart(authType)

    public fun actionWatchPartyRecent(): NavDirections =
        NavigationMessagingDirections.actionWatchPartyRecent()

    public fun actionPredictions(id: String):
        NavDirections = NavigationMessagingDirections.actionPredictions(id)

    public fun actionPredictionsOnboarding(): NavDirections =
        NavigationMessagingDirections.actionPredictionsOnboarding()

    public fun actionLeaderboard(showLeaderboard: Boolean = true):
        NavDirections = NavigationMessagingDirections.actionLeaderboard(showLeaderboard)

    /**
     * As in actionRequestMicrophonePermission and actionFindFriends, continueActionId defaults to
     * 0 when it is not given.
     */
    public fun actionInviteContacts(continueActionId: Int = 0):
        NavDirections = NavigationMessagingDirections.actionInviteContacts(continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        NavigationMessagingDirections.actionNoInternetConnection()
  }
}
