/*
 * Gives the Polymarket fragment its navigation actions. Each companion function forwards its
 * arguments unchanged, in the same order, to the MainNavGraphDirections function of the same name.
 * This class therefore keeps no state and builds no arguments itself. The private constructor
 * leaves the companion as the only entry point. A returned NavDirections does nothing until a
 * NavController navigates with it, so @CheckResult makes lint warn when a caller drops the result.
 */
package io.melsator.sdk.polymarket

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

public class PolymarketFragmentDirections private constructor() {
  public companion object {
    @CheckResult
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    @CheckResult
    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    @CheckResult
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    @CheckResult
    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * The defaults of 0 and a null bundle are passed through as they are; this class gives them no
     * meaning.
     */
    @CheckResult
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    @CheckResult
    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    @CheckResult
    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * Array<out String> is covariant, so any String array or null can be passed, and null is the
     * default when no contacts are preset.
     */
    @CheckResult
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<out String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    @CheckResult
    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    @CheckResult
    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    @CheckResult
    public fun actionGamesOnboarding(
      onboardingType: GamesOnboardingType = GamesOnboardingType.MENU,
    ): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    @CheckResult
    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    @CheckResult
    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    @CheckResult
    public
        /**
         * The default source is WHO_IS_WATCHING here, while actionFragmentSendMessage defaults to
         * CHAT. A caller that relies on defaults gets a different InviteContactsFrom depending on
         * which action it picks.
         */
        fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null):
        NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    @CheckResult
    public fun actionChat(chatId: String): NavDirections =
        MainNavGraphDirections.actionChat(chatId)

    @CheckResult
    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    @CheckResult
    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    @CheckResult
    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    @CheckResult
    public fun actionPublicUserName(): NavDirections =
        MainNavGraphDirections.actionPublicUserName()

    @CheckResult
    public
        fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections =
        MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * Every parameter has a default, so actionFragmentChatInviteGroup() alone forwards (null,
     * null, 0). Named arguments keep calls safe if this parameter order ever diverges from the
     * target function.
     */
    @CheckResult
    public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<out
        String>? = null, continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    @CheckResult
    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * Only url and title are required. A bare call with a url and a title forwards icon -1 and
     * authRequired true.
     */
    @CheckResult
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true,
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)

    /**
     * This action opens the Polymarket destination from inside the Polymarket fragment itself.
     */
    @CheckResult
    public fun actionPolymarket(): NavDirections = MainNavGraphDirections.actionPolymarket()
  }
}
