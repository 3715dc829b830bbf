/*
 * Supplies navigation actions for the no-network screen by forwarding every call unchanged to
 * MainNavGraphDirections and returning its NavDirections, so this screen reaches the same
 * destinations as the main graph's actions. No state is kept; each method only builds a direction
 * object for a caller to hand to a NavController.
 */
package io.melsator.common.network

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType

/**
 * The private constructor prevents instances; callers use the companion functions directly.
 */
class NoNetworkConnectionFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections =
            MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyParticipants(chatId: String): NavDirections =
            MainNavGraphDirections.actionWatchPartyParticipants(chatId)

        /**
         * Without isCreating, the call action is built with false.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
            MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * chatType has no default and follows defaulted parameters, so callers must name it or
         * pass all three arguments.
         */
        fun actionMessagingInvite(presetContacts: Array<String>? = null, chatId: String? = null, chatType: CreateChatType): NavDirections =
            MainNavGraphDirections.actionMessagingInvite(presetContacts, chatId, chatType)

        /**
         * With no arguments, this builds the action with dissmisable true and continueActionId 0.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true,
                continueActionId: Int = 0): NavDirections =
            MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

        /**
         * The defaults give continueActionId 0, navigateToContacts true and
         * askMicrophonePermissions false.
         */
        fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true,
                askMicrophonePermissions: Boolean = false): NavDirections =
            MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
                    askMicrophonePermissions)

        fun actionInvite(inviteData: InviteData): NavDirections =
            MainNavGraphDirections.actionInvite(inviteData)

        fun actionAuthStart(authType: AuthType): NavDirections =
            MainNavGraphDirections.actionAuthStart(authType)

        fun actionWatchPartyRecent(): NavDirections =
            MainNavGraphDirections.actionWatchPartyRecent()

        fun actionPredictions(id: String): NavDirections =
            MainNavGraphDirections.actionPredictions(id)

        fun actionPredictionsOnboarding(): NavDirections =
            MainNavGraphDirections.actionPredictionsOnboarding()

        /**
         * Called with no argument, showLeaderboard is true.
         */
        fun actionLeaderboard(showLeaderboard: Boolean = true): NavDirections =
            MainNavGraphDirections.actionLeaderboard(showLeaderboard)

        fun actionInviteContacts(continueActionId: Int = 0): NavDirections =
            MainNavGraphDirections.actionInviteContacts(continueActionId)

        fun actionNoInternetConnection(): NavDirections =
            MainNavGraphDirections.actionNoInternetConnection()
    }
}
