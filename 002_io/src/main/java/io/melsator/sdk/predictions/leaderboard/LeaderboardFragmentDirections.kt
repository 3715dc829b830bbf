/*
 * Exposes, under the leaderboard screen's name, the navigation actions that the main graph defines
 * globally. Every function forwards its arguments unchanged to the matching MainNavGraphDirections
 * function and returns the NavDirections that function builds. Leaderboard code can therefore
 * navigate without referring to the graph class directly. The default values declared here are
 * what reaches MainNavGraphDirections when a caller omits an argument.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * The private constructor leaves the companion functions as the only entry point, so no instance
 * can be created from outside the class.
 */
class LeaderboardFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections =
                MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections =
                MainNavGraphDirections.actionWatchPartyDetails(topicId)

        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionInvite(inviteData)

        /**
         * Both arguments are optional; calling this with none passes 0 and null through.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
                NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
                continueActionBundle)

        fun actionGamification(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionGamification(inviteData)

        fun actionWatchPartyRecent(): NavDirections =
                MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId is nullable but has no default, so callers must always pass it, even as null.
         * Only presetContacts may be omitted.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
                NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,
                presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
                MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Only id is required; for example, actionPredictions("x") forwards ("x", false, 0,
         * false).
         */
        fun actionPredictions(
            id: String,
            backToPickHistory: Boolean = false,
            lastVisibleHistoryItem: Int = 0,
            showStats: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory,
                lastVisibleHistoryItem, showStats)

        /**
         * Without an argument, the onboarding type passed on is PredictionsOnboardingType.MENU.
         */
        fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
                PredictionsOnboardingType.MENU): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboardingTerms()

        /**
         * Forwards the same two values that LeaderboardFragmentArgs carries, with the same
         * defaults of false and 0, so leaving both out matches an args object built with no
         * arguments.
         */
        fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0):
                NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard,
                lastVisibleHistoryItem)

        /**
         * Omitting every argument forwards (0, InviteContactsFrom.WHO_IS_WATCHING, null).
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from,
                topicId)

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
