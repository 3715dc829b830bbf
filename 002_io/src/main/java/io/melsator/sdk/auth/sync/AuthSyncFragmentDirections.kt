/*
 * Builds the NavDirections objects that the auth-sync screen hands to a NavController. One action
 * is defined here and carries an optional AuthType in a Bundle. Every other factory forwards its
 * arguments unchanged to the matching MainNavGraphDirections function, so this screen can also
 * reach the graph-wide actions. Callers use only the companion functions, because the class itself
 * cannot be instantiated.
 */
package io.melsator.sdk.auth.sync

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, so no instances of
 * the outer class ever exist.
 */
class AuthSyncFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal authType values compare equal, and the action id
     * is the same for every instance.
     */
    private data class ActionFragmentAuthSyncToFragmentAuthVerifyPhone(
            val authType: AuthType? = null) : NavDirections {
        override val actionId: Int = R.id.action_fragmentAuthSync_to_fragmentAuthVerifyPhone

        /**
         * The casts below are chosen by a runtime check on the class, so the compiler cannot
         * verify them statically.
         */
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so changing it does not
                // affect later reads.
                val result = Bundle()
                // The branch depends on AuthType's class, not on the value. A null authType is
                // still stored under "authType" as a null entry, and if AuthType implements
                // neither interface the returned Bundle is empty.
                if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
                    result.putParcelable("authType", this.authType as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
                    result.putSerializable("authType", this.authType as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * Omitting authType yields directions whose argument is null, or absent when AuthType is
         * neither Parcelable nor Serializable.
         */
        fun actionFragmentAuthSyncToFragmentAuthVerifyPhone(authType: AuthType? =
                null): NavDirections =
                ActionFragmentAuthSyncToFragmentAuthVerifyPhone(authType)

        /**
         * From here on, each factory only forwards to the global graph directions, so argument
         * handling and defaults for the remaining parameters live in MainNavGraphDirections.
         */
        fun actionEndedWatchParty(ownerId: String): NavDirections =
                MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections =
                MainNavGraphDirections.actionWatchPartyDetails(topicId)

        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        /**
         * The defaults given here apply when the caller omits them, since they are passed through
         * explicitly rather than left to the delegate.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int =
                0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(
                dissmisable, continueActionId)

        fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true,
                askMicrophonePermissions: Boolean = false): NavDirections =
                MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
                askMicrophonePermissions)

        fun actionInviteStart(inviteData: InviteData): NavDirections =
                MainNavGraphDirections.actionInviteStart(inviteData)

        fun actionInviteSuccess(inviteData: InviteData): NavDirections =
                MainNavGraphDirections.actionInviteSuccess(inviteData)

        fun actionGamification(inviteData: InviteData): NavDirections =
                MainNavGraphDirections.actionGamification(inviteData)

        fun actionAuthStart(authType: AuthType): NavDirections =
                MainNavGraphDirections.actionAuthStart(authType)

        fun actionWatchPartyRecent(): NavDirections =
                MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * Both topicId and presetContacts may be null and are passed through as is.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
                NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,
                presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
                MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        fun actionPredictions(id: String, backToPickHistory: Boolean = false,
                lastVisibleHistoryItem: Int = 0, showStats: Boolean = false): NavDirections =
                MainNavGraphDirections.actionPredictions(id, backToPickHistory,
                lastVisibleHistoryItem, showStats)

        fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
                PredictionsOnboardingType.MENU): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0):
                NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard,
                lastVisibleHistoryItem)

        /**
         * from defaults to WHO_IS_WATCHING, and topicId defaults to null when the caller leaves
         * them out.
         */
        fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom =
                InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
                MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String): NavDirections =
                MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections =
                MainNavGraphDirections.actionManagedChatParticipants(chatId)

        /**
         * This takes no arguments and simply returns the graph-level directions.
         */
        fun actionNoInternetConnection(): NavDirections =
                MainNavGraphDirections.actionNoInternetConnection()
    }
}
