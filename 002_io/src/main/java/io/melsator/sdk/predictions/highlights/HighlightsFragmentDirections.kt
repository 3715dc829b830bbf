/*
 * Builds the NavDirections objects used to navigate away from the highlights screen. Two of these
 * actions belong to this screen only: each is a private data class that keeps an action id and
 * puts its fields into a new Bundle every time its arguments are read. Every other method passes
 * its parameters and defaults straight on to the matching MainNavGraphDirections action. Because
 * the constructor is private, callers can reach these only through the companion object.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle

import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class HighlightsFragmentDirections private constructor() {
  /**
   * As a data class, two instances made with the same id are equal and have the same hash code.
   */
  private data class ActionFragmentHighlightsToFragmentInsight(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentHighlights_to_fragmentInsight

    /**
     * The getter builds a new Bundle on every read, so changing the returned Bundle never affects
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  private data class ActionFragmentHighlightsToFragmentTweet(
    val questionId: String,
    val id: String,
    val title: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentHighlights_to_fragmentTweet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("questionId", this.questionId)
        result.putString("id", this.id)
        // A null title is still stored under the "title" key, so the key is present with a null
        // value.
        result.putString("title", this.title)
        return result
      }
  }

  /**
   * Most methods here only forward their arguments, so their defaults must match what
   * MainNavGraphDirections expects.
   */
  companion object {
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * With the defaults, the action id is 0 and there is no bundle.
     */
    fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionWatchPartyInvite(topicId: String?,
        presetContacts: Array<String>? = null): NavDirections =
        MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionPredictions(id: String, backToPickHistory: Boolean = false,
        lastVisibleHistoryItem: Int = 0, showStats: Boolean = false): NavDirections =
        MainNavGraphDirections.actionPredictions(id, backToPickHistory, lastVisibleHistoryItem,
            showStats)

    fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
        PredictionsOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

    fun actionLeaderboard(selectLeaderboard: Boolean = false,
        lastVisibleHistoryItem: Int = 0): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

    fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
        topicId: String? = null): NavDirections =
        MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    /**
     * The private class is returned as NavDirections, so callers cannot use its concrete type or
     * its fields.
     */
    fun actionFragmentHighlightsToFragmentInsight(id: String): NavDirections =
        ActionFragmentHighlightsToFragmentInsight(id)

    /**
     * questionId and id must not be null, but title may be.
     */
    fun actionFragmentHighlightsToFragmentTweet(
        questionId: String,
        id: String,
        title: String?
    ): NavDirections = ActionFragmentHighlightsToFragmentTweet(questionId, id, title)

    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    fun actionGamification(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamification(inviteData)

    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    /**
     * Actions with no parameters pass nothing on and send no arguments.
     */
    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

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
