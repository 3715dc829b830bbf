/*
 * Supplies navigation directions for the profile edit screen by forwarding every call to the
 * matching MainNavGraphDirections factory, so each returned NavDirections is the one the main
 * graph builds. The class cannot be instantiated, and callers use only the companion functions,
 * whose default arguments let a caller pass just the required ids. Every function forwards its
 * arguments unchanged except the leaderboard action, which reshapes them before forwarding.
 */
package io.melsator.sdk.profile

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData

class ProfileEditFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyParticipants(chatId)

    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * dissmisable and continueActionId are passed through in order, so a call with no arguments
     * forwards true and 0.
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

    fun actionInvite(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * presetContacts stays nullable on the way through, so omitting it forwards null rather than
     * an empty array.
     */
    fun actionWatchPartyInvite(topicId: String, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    fun actionPredictions(
      id: String,
      backToPickHistory: Boolean = false,
      lastVisibleHistoryItem: Int = 0
    ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory,
        lastVisibleHistoryItem)

    fun actionPredictionsOnboarding(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding()

    /**
     * The two flags collapse into one: the graph action receives showLeaderboard &&
     * !selectHistory, so showLeaderboard = true with selectHistory = true forwards false, and
     * selectHistory is not passed on in any other form.
     */
    fun actionLeaderboard(
      showLeaderboard: Boolean = true,
      selectHistory: Boolean = false,
      lastVisibleHistoryItem: Int = 0
    ): NavDirections = MainNavGraphDirections.actionLeaderboard(showLeaderboard && !selectHistory,
        lastVisibleHistoryItem)

    /**
     * A call with no arguments forwards 0, InviteContactsFrom.WHO_IS_WATCHING and a null topicId.
     */
    fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
