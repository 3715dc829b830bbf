/*
 * Gathers the navigation actions reachable from the profile status screen, and each one forwards
 * its arguments unchanged to the matching MainNavGraphDirections factory to return a
 * NavDirections. The class cannot be instantiated, so every action is called through the companion
 * object. No method adds logic of its own; the default values are repeated here so callers may
 * leave those arguments out and still get the same defaults passed on.
 */
package io.melsator.sdk.profile

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * The private constructor leaves the companion object as the only way to reach these actions.
 */
class ProfileStatusFragmentDirections private constructor() {

    companion object {

        public fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        public fun actionWatchPartyDetails(topicId: String): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * Omitting isCreating sends false, so actionCall("c1") forwards ("c1", false).
         */
        public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * The parameter name dissmisable is kept as it stands; when both arguments are omitted,
         * true and 0 are forwarded.
         */
        public fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0): NavDirections =
                MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

        /**
         * Calling with no arguments forwards (0, true, false).
         */
        public fun actionFindFriends(
                continueActionId: Int = 0,
                navigateToContacts: Boolean = true,
                askMicrophonePermissions: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts, askMicrophonePermissions)

        public fun actionInviteStart(inviteData: InviteData): NavDirections = MainNavGraphDirections.actionInviteStart(inviteData)

        public fun actionInviteSuccess(inviteData: InviteData): NavDirections = MainNavGraphDirections.actionInviteSuccess(inviteData)

        public fun actionGamification(inviteData: InviteData): NavDirections = MainNavGraphDirections.actionGamification(inviteData)

        public fun actionAuthStart(authType: AuthType): NavDirections = MainNavGraphDirections.actionAuthStart(authType)

        public fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId must be given even though it may be null, while presetContacts may be left out
         * and then forwards null.
         */
        public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections =
                MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        /**
         * Neither argument has a default, so a null name still has to be passed explicitly
         * together with isEdit.
         */
        public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Only id is required, so actionPredictions("p1") forwards ("p1", false, 0, false).
         */
        public fun actionPredictions(
                id: String,
                backToPickHistory: Boolean = false,
                lastVisibleHistoryItem: Int = 0,
                showStats: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory, lastVisibleHistoryItem, showStats)

        /**
         * Calling with no argument forwards PredictionsOnboardingType.MENU.
         */
        public fun actionPredictionsOnboarding(
                onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU
        ): NavDirections = MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

        public fun actionPredictionsOnboardingTerms(): NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms()

        public fun actionLeaderboard(
                selectLeaderboard: Boolean = false,
                lastVisibleHistoryItem: Int = 0
        ): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

        /**
         * With no arguments this forwards (0, InviteContactsFrom.WHO_IS_WATCHING, null).
         */
        public fun actionInviteContacts(
                continueActionId: Int = 0,
                from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
                topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        public fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        public fun actionManagedChatParticipants(chatId: String): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        /**
         * The action takes no arguments, so it always produces the same NavDirections.
         */
        public fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
    }
}
