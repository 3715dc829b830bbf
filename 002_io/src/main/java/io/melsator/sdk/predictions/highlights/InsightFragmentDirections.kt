/*
 * Exposes the navigation actions reachable from the insight screen as companion functions. Each
 * function builds no direction itself and returns whatever the matching MainNavGraphDirections
 * function returns for the same arguments. The private constructor leaves the companion as the
 * only entry point. Defaults declared here are applied before delegating, so a caller that omits
 * an argument passes these values on, not any default declared in MainNavGraphDirections.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class InsightFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * isCreating defaults to false, so a plain actionCall(callId) forwards false.
         */
        fun actionCall(
            callId: String,
            isCreating: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionCall(
            callId,
            isCreating
        )

        fun actionInvite(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInvite(inviteData)


        /**
         * Called with no arguments, this forwards continueActionId 0 and a null bundle; what those
         * values mean is decided by MainNavGraphDirections.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamification(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionGamification(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId has no default and may be null, while presetContacts defaults to null.
         */
        fun actionWatchPartyInvite(
                topicId: String?,
                presetContacts: Array<String>? = null
        ): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(
                name: String?,
                isEdit: Boolean
        ): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Only id is required, and omitted arguments forward false, 0 and false; for example,
         * actionPredictions("x") becomes actionPredictions("x", false, 0, false).
         */
        fun actionPredictions(
                id: String,
                backToPickHistory: Boolean = false,
                lastVisibleHistoryItem: Int = 0,
                showStats: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionPredictions(
                id, backToPickHistory, lastVisibleHistoryItem, showStats
        )

        /**
         * Omitting the type forwards PredictionsOnboardingType.MENU.
         */
        fun actionPredictionsOnboarding(
                onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU,
        ): NavDirections = MainNavGraphDirections.actionPredictionsOnboarding(
                onboardingType
        )

        fun actionPredictionsOnboardingTerms(): NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms(
        )

        /**
         * Both defaults, false and 0, are forwarded by position in declaration order.
         */
        fun actionLeaderboard(
                selectLeaderboard: Boolean = false,
                lastVisibleHistoryItem: Int = 0
        ): NavDirections = MainNavGraphDirections.actionLeaderboard(
                selectLeaderboard, lastVisibleHistoryItem
        )

        /**
         * Arguments are passed by name, so a change in the parameter order of the delegate cannot
         * swap values; the defaults forward 0, WHO_IS_WATCHING and null.
         */
        fun actionInviteContacts(
                continueActionId: Int = 0,
                from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
                topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(
                continueActionId = continueActionId,
                from = from,
                topicId = topicId
        )

        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

        fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
    }
}
