/*
 * Builds NavDirections for navigation that leaves the messaging invite screen. Two actions are
 * defined locally as private data classes, each pairing an R.id action id with a Bundle of its
 * arguments. The companion's factory functions return them typed only as NavDirections, so callers
 * never see the concrete classes. The remaining factories forward unchanged to
 * MainNavGraphDirections, which gives this screen the graph's shared actions with the same
 * parameters and defaults.
 */
package io.melsator.sdk.messaging.invite

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType

/**
 * The private constructor leaves the companion factories as the only way in, and the class itself
 * holds no state.
 */
class MessagingInviteFragmentDirections private constructor() {
    /**
     * These defaults mirror the factory's defaults, so unspecified arguments reach the
     * find-friends destination as 0, true and false.
     */
    private data class ActionFragmentMessagingInviteToFragmentFindFriends(
        val continueActionId: Int = 0,
        val navigateToContacts: Boolean = true,
        val askMicrophonePermissions: Boolean = false
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_fragmentMessagingInvite_to_fragmentFindFriends

        /**
         * A new Bundle is built on every read of arguments, so a receiver that changes it does not
         * alter this object. The keys must match the names the destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("continueActionId", this.continueActionId)
                result.putBoolean("navigateToContacts", this.navigateToContacts)
                result.putBoolean("askMicrophonePermissions", this.askMicrophonePermissions)
                return result
            }
    }

    /**
     * Sends only chatId under the create-chat-to-messaging-chat action id, and chatId cannot be
     * null.
     */
    private data class ActionFragmentCreateChatToFragmentMessagingChat(
        val chatId: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_fragmentCreateChat_to_fragmentMessagingChat

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }
    }

    /**
     * Because the returned objects are data classes, two directions built with equal arguments
     * compare equal.
     */
    companion object {
        fun actionFragmentMessagingInviteToFragmentFindFriends(
            continueActionId: Int = 0,
            navigateToContacts: Boolean = true,
            askMicrophonePermissions: Boolean = false
        ): NavDirections = ActionFragmentMessagingInviteToFragmentFindFriends(continueActionId,
                navigateToContacts, askMicrophonePermissions)

        fun actionFragmentCreateChatToFragmentMessagingChat(chatId: String): NavDirections =
                ActionFragmentCreateChatToFragmentMessagingChat(chatId)

        /**
         * From here on, each factory only delegates to MainNavGraphDirections and passes its
         * arguments through unchanged.
         */
        fun actionEndedWatchParty(ownerId: String): NavDirections =
                MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyParticipants(chatId: String): NavDirections =
                MainNavGraphDirections.actionWatchPartyParticipants(chatId)

        /**
         * isCreating is passed as false unless the caller sets it.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * chatType has no default, which matches the required chatType argument of
         * MessagingInviteFragmentArgs. presetContacts and chatId may be left null.
         */
        fun actionMessagingInvite(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType
        ): NavDirections = MainNavGraphDirections.actionMessagingInvite(presetContacts, chatId,
                chatType)

        /**
         * The parameter name dissmisable is passed on as it is, with true as its default and 0 for
         * continueActionId.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int =
                0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(
                dissmisable, continueActionId)

        /**
         * Takes the same parameters and defaults as
         * actionFragmentMessagingInviteToFragmentFindFriends, but the action comes from
         * MainNavGraphDirections rather than this screen's local action id.
         */
        fun actionFindFriends(
            continueActionId: Int = 0,
            navigateToContacts: Boolean = true,
            askMicrophonePermissions: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId,
                navigateToContacts, askMicrophonePermissions)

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

        fun actionLeaderboard(showLeaderboard: Boolean = true): NavDirections =
                MainNavGraphDirections.actionLeaderboard(showLeaderboard)

        /**
         * continueActionId defaults to 0, as in the other factories that take a continue action.
         */
        fun actionInviteContacts(continueActionId: Int = 0): NavDirections =
                MainNavGraphDirections.actionInviteContacts(continueActionId)

        fun actionNoInternetConnection(): NavDirections =
                MainNavGraphDirections.actionNoInternetConnection()
    }
}
