/*
 * Builds NavDirections for the global actions reachable from the messaging graph. The private
 * constructor leaves the companion functions as the only entry point. Each function passes its
 * arguments straight on to MainNavGraphDirections, so a value a caller leaves out comes from the
 * default declared here.
 */
package io.melsator.sdk

import androidx.navigation.NavDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType

/**
 * The global actions as seen from the messaging graph (R.id.navigationMessaging). Each one
 * delegates to MainNavGraphDirections, so the messaging screens reach the same destinations.
 */
class NavigationMessagingDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyParticipants(chatId: String): NavDirections =
            MainNavGraphDirections.actionWatchPartyParticipants(chatId)

        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
            MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * chatType has no default and follows two defaulted parameters, so a caller that skips
         * presetContacts or chatId must name it, as in actionMessagingInvite(chatType = type).
         */
        fun actionMessagingInvite(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType
        ): NavDirections = MainNavGraphDirections.actionMessagingInvite(presetContacts, chatId, chatType)

        /**
         * With no arguments this forwards dissmisable true and continueActionId 0 explicitly to
         * MainNavGraphDirections.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0): NavDirections =
            MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

        /**
         * Called with no arguments it forwards continueActionId 0, navigateToContacts true and
         * askMicrophonePermissions false.
         */
        fun actionFindFriends(
            continueActionId: Int = 0,
            navigateToContacts: Boolean = true,
            askMicrophonePermissions: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts, askMicrophonePermissions)

        fun actionInvite(inviteData: InviteData): NavDirections = MainNavGraphDirections.actionInvite(inviteData)

        fun actionAuthStart(authType: AuthType): NavDirections = MainNavGraphDirections.actionAuthStart(authType)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        fun actionPredictions(id: String): NavDirections = MainNavGraphDirections.actionPredictions(id)

        fun actionPredictionsOnboarding(): NavDirections = MainNavGraphDirections.actionPredictionsOnboarding()

        /** Opens the leaderboard on its leaderboard tab when [showLeaderboard] is true. */
        fun actionLeaderboard(showLeaderboard: Boolean = true): NavDirections =
            MainNavGraphDirections.actionLeaderboard(selectLeaderboard = showLeaderboard)

        /**
         * continueActionId is forwarded as given, or 0 when the caller omits it.
         */
        fun actionInviteContacts(continueActionId: Int = 0): NavDirections =
            MainNavGraphDirections.actionInviteContacts(continueActionId)

        fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
    }
}
