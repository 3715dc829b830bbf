/*
 * Exposes the shared navigation actions of MainNavGraphDirections under this fragment's own name.
 * Each function in the companion object passes its arguments on unchanged and in the same order to
 * the function of the same name there, and returns that result. The defaults declared here are
 * what a caller gets when it leaves an argument out, so actionCall(id) forwards isCreating =
 * false. No state is kept.
 */
package io.melsator.sdk.profile

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * The private constructor leaves the companion object as the only way in, so no instance is ever
 * made.
 */
class ProfileMessagesFragmentDirections private constructor() {
    companion object {

        fun actionEndedWatchParty(ownerId: String) = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String) = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        fun actionCall(callId: String, isCreating: Boolean = false) = MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * A bare call forwards dissmisable = true and continueActionId = 0.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0) =
            MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

        /**
         * navigateToContacts and askMicrophonePermissions are both Boolean and are forwarded by
         * position, so swapping their order in either signature would swap their meaning without a
         * compile error.
         */
        fun actionFindFriends(
            continueActionId: Int = 0,
            navigateToContacts: Boolean = true,
            askMicrophonePermissions: Boolean = false
        ) =
            MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts, askMicrophonePermissions)

        fun actionInviteStart(inviteData: InviteData) =
            MainNavGraphDirections.actionInviteStart(inviteData)

        fun actionInviteSuccess(inviteData: InviteData) =
            MainNavGraphDirections.actionInviteSuccess(inviteData)

        fun actionGamification(inviteData: InviteData) =
            MainNavGraphDirections.actionGamification(inviteData)

        fun actionAuthStart(authType: AuthType) =
            MainNavGraphDirections.actionAuthStart(authType)

        fun actionWatchPartyRecent() = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId may be null and presetContacts defaults to null, and both are handed on as they
         * are, so any null handling happens in MainNavGraphDirections.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null) =
            MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        /**
         * isEdit has no default, so every caller must state it explicitly.
         */
        fun actionWatchPartyEditName(name: String?, isEdit: Boolean) =
            MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching() = MainNavGraphDirections.actionWhosWatching()

        /**
         * Only id is required: actionPredictions("x") forwards "x", false, 0, false in that order.
         */
        fun actionPredictions(
            id: String,
            backToPickHistory: Boolean = false,
            lastVisibleHistoryItem: Int = 0,
            showStats: Boolean = false
        ) =
            MainNavGraphDirections.actionPredictions(
                id,
                backToPickHistory,
                lastVisibleHistoryItem,
                showStats
            )

        /**
         * Leaving out the type forwards PredictionsOnboardingType.MENU.
         */
        fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU) =
            MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms() =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0) =
            MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

        /**
         * With no arguments this forwards continueActionId 0, from WHO_IS_WATCHING and a null
         * topicId.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ) =
            MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String) = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String) = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String) =
            MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionNoInternetConnection() = MainNavGraphDirections.actionNoInternetConnection()
    }
}
