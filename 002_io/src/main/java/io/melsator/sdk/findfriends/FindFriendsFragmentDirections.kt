/*
 * Builds NavDirections objects for the actions that can be started from the find-friends screen.
 * Every function forwards its arguments unchanged to the matching MainNavGraphDirections function
 * and returns that result. The functions therefore add no destinations or logic of their own. Each
 * call passes every argument explicitly, so callers who omit an argument get the defaults declared
 * here, not any defaults declared by the delegate.
 */
package io.melsator.sdk.findfriends

import androidx.`annotation`.IdRes
import androidx.`annotation`.IntRange
import androidx.`annotation`.NonNull
import androidx.`annotation`.Nullable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

/**
 * The private constructor means no instances exist; callers use only the companion functions.
 */
public class FindFriendsFragmentDirections private constructor() {
  public companion object {
    @NonNull
    public fun actionEndedWatchParty(@NonNull ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    @NonNull
    public fun actionWatchPartyDetails(@NonNull topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * Leaving out isCreating passes false.
     */
    @NonNull
    public fun actionCall(@NonNull callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * The parameter name dissmisable is forwarded as is; omitting both arguments passes true and
     * 0.
     */
    @NonNull
    public
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true, @IdRes
        continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable, continueActionId)

    /**
     * These defaults (0, true, false) equal the defaults of FindFriendsFragmentArgs. An omitted
     * value therefore ends up the same whether the receiving screen reads it from the bundle or
     * falls back.
     */
    @NonNull
    public fun actionFindFriends(
        @IdRes continueActionId: Int = 0,
        navigateToContacts: Boolean = true,
        askMicrophonePermissions: Boolean = false,
    ): NavDirections =
        MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

    @NonNull
    public fun actionInviteStart(@NonNull inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteStart(inviteData)

    @NonNull
    public fun actionInviteSuccess(@NonNull inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteSuccess(inviteData)

    @NonNull
    public fun actionGamification(@NonNull inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionGamification(inviteData)

    @NonNull
    public fun actionAuthStart(@NonNull authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    @NonNull
    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default, so callers must pass it, even as null; presetContacts may be left
     * out and then forwards null.
     */
    @NonNull
    public fun actionWatchPartyInvite(@Nullable topicId: String?,
        @Nullable presetContacts: Array<out String>? = null): NavDirections =
        MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    /**
     * Both arguments are required here; name may be null, isEdit may not.
     */
    @NonNull
    public fun actionWatchPartyEditName(@Nullable name: String?, isEdit: Boolean):
        NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    @NonNull
    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    @NonNull
    public
        fun actionPredictions(
        @NonNull
        id: String,
        backToPickHistory: Boolean = false, @IntRange(from = 0)
        lastVisibleHistoryItem: Int = 0,
        showStats: Boolean = false,
    ): NavDirections =
        MainNavGraphDirections.actionPredictions(id, backToPickHistory, lastVisibleHistoryItem,
        showStats)

    @NonNull
    public
        /**
         * Omitting onboardingType passes PredictionsOnboardingType.MENU.
         */
        fun actionPredictionsOnboarding(@NonNull onboardingType: PredictionsOnboardingType =
        PredictionsOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

    @NonNull
    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    /**
     * Omitting both arguments passes false and 0; the lower bound of 0 is again only an
     * annotation.
     */
    @NonNull
    public fun actionLeaderboard(selectLeaderboard: Boolean = false, @IntRange(from = 0)
        lastVisibleHistoryItem: Int = 0): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

    @NonNull
    public
        /**
         * Omitting every argument passes 0, InviteContactsFrom.WHO_IS_WATCHING and a null topicId.
         */
        fun actionInviteContacts(@IdRes continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, @Nullable topicId: String? =
        null): NavDirections =
        MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    /**
     * chatId is required and non-null, as in the two chat actions that follow.
     */
    @NonNull
    public fun actionChat(@NonNull chatId: String): NavDirections =
        MainNavGraphDirections.actionChat(chatId)

    @NonNull
    public fun actionChatDetails(@NonNull chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    @NonNull
    public fun actionManagedChatParticipants(@NonNull chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    /**
     * This action takes no arguments, so every call builds the same directions.
     */
    @NonNull
    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
