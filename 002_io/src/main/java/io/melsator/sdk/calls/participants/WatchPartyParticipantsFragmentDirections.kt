/*
 * Exposes navigation actions for the watch party participants screen by forwarding each call to
 * MainNavGraphDirections, so the screen reaches graph-wide destinations without defining its own
 * actions. Each function returns the NavDirections built there. All but actionLeaderboard pass
 * their arguments through unchanged and in the same order, adding Kotlin default values so callers
 * can omit trailing parameters.
 */
package io.melsator.sdk.calls.participants

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData

/**
 * The private constructor means no instance can be made; callers use only the companion functions.
 */
class WatchPartyParticipantsFragmentDirections private constructor() {
    companion object {
        public fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        public fun actionWatchPartyParticipants(chatId: String):
            NavDirections = MainNavGraphDirections.actionWatchPartyParticipants(chatId)

        /**
         * When isCreating is omitted, false is forwarded.
         */
        public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        public fun
                /**
                 * Omitting both arguments forwards dissmisable as true and continueActionId as 0.
                 */
                actionRequestMicrophonePermission(dissmisable: Boolean = true,
                continueActionId: Int = 0): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

        public fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true,
                askMicrophonePermissions: Boolean = false): NavDirections =
                MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
                askMicrophonePermissions)

        public fun actionInvite(inviteData: InviteData): NavDirections =
                MainNavGraphDirections.actionInvite(inviteData)

        public fun actionAuthStart(authType: AuthType): NavDirections =
                MainNavGraphDirections.actionAuthStart(authType)

        public fun actionWatchPartyRecent(): NavDirections =
                MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * presetContacts may be null, and null is what is forwarded when the caller gives none.
         */
        public fun actionWatchPartyInvite(topicId: String, presetContacts: Array<String>? = null):
                NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,
                presetContacts)

        public fun actionWhosWatching(): NavDirections =
                MainNavGraphDirections.actionWhosWatching()

        public fun
                /**
                 * Defaults forward backToPickHistory false, lastVisibleHistoryItem 0 and showStats
                 * false, so only id is required.
                 */
                actionPredictions(id: String, backToPickHistory: Boolean = false,
                lastVisibleHistoryItem: Int = 0, showStats: Boolean = false): NavDirections =
                MainNavGraphDirections.actionPredictions(id, backToPickHistory,
                lastVisibleHistoryItem, showStats)

        public fun actionPredictionsOnboarding(): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboarding()

        /**
         * The two booleans are folded into one before forwarding as showLeaderboard &&
         * !selectHistory, so selectHistory = true overrides showLeaderboard. For example, (true,
         * true, 3) forwards (false, 3), while the defaults forward (true, 0).
         */
        public fun actionLeaderboard(showLeaderboard: Boolean = true, selectHistory: Boolean =
                false, lastVisibleHistoryItem: Int = 0): NavDirections =
                MainNavGraphDirections.actionLeaderboard(showLeaderboard && !selectHistory,
                lastVisibleHistoryItem)

        public fun
                /**
                 * Defaults forward continueActionId 0, from WHO_IS_WATCHING and a null topicId.
                 */
                actionInviteContacts(continueActionId: Int = 0,
                from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? =
                null): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId,
                from, topicId)

        public fun actionChat(chatId: String): NavDirections =
                MainNavGraphDirections.actionChat(chatId)

        public fun actionChatDetails(chatId: String): NavDirections =
                MainNavGraphDirections.actionChatDetails(chatId)

        public fun actionNoInternetConnection(): NavDirections =
                MainNavGraphDirections.actionNoInternetConnection()
    }
}
