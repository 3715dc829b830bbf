/*
 * Gives the betting screen its navigation actions. Every method forwards the same arguments to the
 * matching MainNavGraphDirections action and returns its NavDirections. The private constructor
 * leaves the companion as the only entry point. Defaults written here apply whenever a caller
 * leaves an argument out.
 */
package io.melsator.sdk.betting

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData

class BettingFragmentDirections private constructor() {
  public companion object {
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyParticipants(chatId)

    /**
     * isCreating defaults to false, so callers open an existing call unless they say otherwise.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * Defaults to dismissable, with continueActionId 0; the parameter keeps the spelling
     * dissmisable.
     */
    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int =
        0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,
        continueActionId)

    /**
     * By default this navigates to contacts and does not ask for microphone permission.
     */
    public fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true,
        askMicrophonePermissions: Boolean = false): NavDirections =
        MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

    public fun actionInvite(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * presetContacts defaults to null when no contacts are preset.
     */
    public fun actionWatchPartyInvite(topicId: String, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Only id is required; the history position defaults to 0 and the two flags to false.
     */
    public fun actionPredictions(id: String, backToPickHistory: Boolean = false, lastVisibleHistoryItem: Int = 0, showStats: Boolean = false): NavDirections =
        MainNavGraphDirections.actionPredictions(id, backToPickHistory, lastVisibleHistoryItem, showStats)

    public fun actionPredictionsOnboarding(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding()

    /**
     * Defaults to not selecting a leaderboard, with history position 0.
     */
    public fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

    /**
     * from defaults to WHO_IS_WATCHING and topicId to null, so the caller need not name a topic.
     */
    public fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
        MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
