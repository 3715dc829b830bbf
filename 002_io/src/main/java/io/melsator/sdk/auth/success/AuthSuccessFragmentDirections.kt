/*
 * Exposes the main graph's global navigation actions under this screen's name as NavDirections
 * factories. Each function forwards its arguments unchanged to the matching MainNavGraphDirections
 * function and returns its result. Parameter names and defaults are declared here. Nothing is
 * stored between calls.
 */
package io.melsator.sdk.auth.success

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * The private constructor blocks instances, so every action is reached through the companion
 * object.
 */
internal class AuthSuccessFragmentDirections private constructor() {
  companion object {

    /**
     * Because every function passes its arguments straight through, a changed argument list in
     * MainNavGraphDirections must be mirrored in the matching function here.
     */
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * isCreating defaults to false here, and since the value is always passed on explicitly, this
     * default rather than any in MainNavGraphDirections applies to callers of this function.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * The dissmisable parameter name stays as spelled, so named-argument callers must match it; a
     * call with no arguments forwards true and 0.
     */
    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int =
        0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

    /**
     * Called with no arguments this forwards 0, true and false, while the success screen builds
     * the same action through MainNavGraphDirections with navigateToContacts set to false.
     */
    public fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

    public fun actionInviteStart(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteStart(inviteData)

    public fun actionInviteSuccess(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteSuccess(inviteData)

    public fun actionGamification(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionGamification(inviteData)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    public fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId is nullable and presetContacts defaults to null; both are forwarded as they are.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections =
        MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Only id is required; for example, actionPredictions("x") forwards "x", false, 0 and false.
     */
    public fun actionPredictions(
      id: String,
      backToPickHistory: Boolean = false,
      lastVisibleHistoryItem: Int = 0,
      showStats: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory, lastVisibleHistoryItem,
        showStats)

    /**
     * With no argument the MENU onboarding type is forwarded.
     */
    public fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
        PredictionsOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    /**
     * A call with no arguments forwards false and 0.
     */
    public fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int =
        0): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

    /**
     * With no arguments this forwards 0, WHO_IS_WATCHING and a null topic.
     */
    public fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
  }
}
