/*
 * Provides the navigation directions available from the tweet screen. Each companion function
 * forwards its arguments, unchanged and in the same order, to the function of the same name on
 * MainNavGraphDirections and returns that NavDirections as is, so these targets are shared graph
 * actions rather than ones built here. The private constructor leaves the companion object as the
 * only way to reach them.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * No instance is ever needed, because all state lives in the arguments of each call.
 */
class TweetFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)
    fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)
    /**
     * isCreating defaults to false, so actionCall("c1") forwards ("c1", false).
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)
    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)
    /**
     * Both parameters have defaults so authentication can be requested without a follow-up action;
     * the 0 and null defaults are forwarded as they are, not replaced here.
     */
    fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)
    fun actionGamification(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamification(inviteData)
    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()
    /**
     * topicId has no default and may be null, while presetContacts falls back to null when
     * omitted.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)
    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)
    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()
    /**
     * With only an id, the defaults give actionPredictions("p1") → ("p1", false, 0, false), i.e.
     * no return to pick history, scroll position 0 and stats hidden.
     */
    fun actionPredictions(
        id: String,
        backToPickHistory: Boolean = false,
        lastVisibleHistoryItem: Int = 0,
        showStats: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory,
        lastVisibleHistoryItem, showStats)
    /**
     * Calling with no argument opens the onboarding as PredictionsOnboardingType.MENU.
     */
    fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
        PredictionsOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)
    fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()
    /**
     * actionLeaderboard() forwards (false, 0).
     */
    fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0):
        NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard,
        lastVisibleHistoryItem)
    /**
     * All three parameters are optional: actionInviteContacts() forwards (0,
     * InviteContactsFrom.WHO_IS_WATCHING, null).
     */
    fun actionInviteContacts(
        continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
        topicId: String? = null,
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)
    fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)
    fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)
    fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)
    fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()
    fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()
    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
