/*
 * Builds the graph-wide navigation actions for callers that go through AuthFragmentDirections.
 * Each companion function passes its arguments unchanged to the same-named MainNavGraphDirections
 * function and returns the NavDirections it builds. The private constructor leaves the companion
 * as the only entry point. No state is kept, so the calls can be made in any order. Default
 * argument values are written out here, so a caller that omits an argument gets the default from
 * this file, not from MainNavGraphDirections.
 */
package io.melsator.sdk.auth

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * Exposes the graph-level `action*` functions of [MainNavGraphDirections],
 * each one delegating to the function of the same name and returning its
 * [NavDirections].
 */
class AuthFragmentDirections private constructor() {

    /**
     * Every function here is a one-line delegation. Adding a graph action means adding a matching
     * function with the same parameter order.
     */
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections =
            MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections =
            MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * Omitting isCreating passes false.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
            MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: InviteData): NavDirections =
            MainNavGraphDirections.actionInvite(inviteData)

        fun actionGamification(inviteData: InviteData): NavDirections =
            MainNavGraphDirections.actionGamification(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId may be null. presetContacts defaults to null when no contacts are preset.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections =
            MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
            MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Arguments are forwarded positionally, so reordering these parameters would change which
         * value lands where. For example, actionPredictions("x") passes false, 0 and false.
         */
        fun actionPredictions(
            id: String,
            backToPickHistory: Boolean = false,
            lastVisibleHistoryItem: Int = 0,
            showStats: Boolean = false,
        ): NavDirections = MainNavGraphDirections.actionPredictions(
            id,
            backToPickHistory,
            lastVisibleHistoryItem,
            showStats,
        )

        /**
         * Calling with no argument builds the onboarding action for
         * PredictionsOnboardingType.MENU.
         */
        fun actionPredictionsOnboarding(
            onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU,
        ): NavDirections = MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        /**
         * Omitting both arguments passes false and 0.
         */
        fun actionLeaderboard(
            selectLeaderboard: Boolean = false,
            lastVisibleHistoryItem: Int = 0,
        ): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

        /**
         * The default continueActionId of 0 is the same value AuthFragment treats as having no
         * continue action.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null,
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections =
            MainNavGraphDirections.actionManagedChatParticipants(chatId)

        /**
         * Takes no arguments, so each call yields directions for the same no-internet destination.
         */
        fun actionNoInternetConnection(): NavDirections =
            MainNavGraphDirections.actionNoInternetConnection()

    }
}
