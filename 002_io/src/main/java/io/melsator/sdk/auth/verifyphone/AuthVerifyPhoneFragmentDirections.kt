/*
 * Exposes the navigation actions reachable from the phone-verification screen as NavDirections
 * values for an androidx Navigation controller. Two actions are built here: the country picker,
 * which carries one boolean argument in a Bundle, and the PIN step, which carries none. Every
 * other factory forwards its parameters unchanged to MainNavGraphDirections. Callers go through
 * the companion functions, since the class itself cannot be instantiated.
 */
package io.melsator.sdk.auth.verifyphone

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class AuthVerifyPhoneFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality, so two instances with the same flag compare equal.
   * Being private means callers only see it as the NavDirections returned by the companion
   * factory.
   */
  private data class ActionAuthVerifyPhoneToFragmentCountryPicker(
    val canShowAdIcon: Boolean = true
  ) : NavDirections {
    /**
     * The navigator resolves the destination of this action from this resource id in the
     * navigation graph.
     */
    override val actionId: Int = R.id.action_authVerifyPhone_to_fragmentCountryPicker

    /**
     * The getter builds a new Bundle on every read, so changing a returned bundle does not alter
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name declared for the picker destination. For example,
        // calling the factory with no argument yields a bundle holding canShowAdIcon = true.
        result.putBoolean("canShowAdIcon", this.canShowAdIcon)
        return result
      }
  }


  companion object {
    fun actionAuthVerifyPhoneToFragmentCountryPicker(canShowAdIcon: Boolean = true): NavDirections
        = ActionAuthVerifyPhoneToFragmentCountryPicker(canShowAdIcon)

    /**
     * ActionOnlyNavDirections carries only the action id, so the PIN screen receives an empty
     * argument bundle.
     */
    fun actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPhone_to_fragmentAuthVerifyPin)

    /**
     * From here on, each factory passes its parameters in order to the matching
     * MainNavGraphDirections function. This lets global graph actions be started from this
     * screen's directions class.
     */
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * Defaults are applied before forwarding, so a call with no arguments passes true and 0.
     */
    fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0):
        NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,
        continueActionId)

    fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId,
        navigateToContacts, askMicrophonePermissions)

    fun actionInviteStart(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteStart(inviteData)

    fun actionInviteSuccess(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInviteSuccess(inviteData)

    fun actionGamification(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionGamification(inviteData)

    fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)

    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * Both parameters are nullable and are forwarded as they are. Only presetContacts has a
     * default, null.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    fun actionPredictions(
      id: String,
      backToPickHistory: Boolean = false,
      lastVisibleHistoryItem: Int = 0,
      showStats: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory,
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
     * Omitted arguments become 0, WHO_IS_WATCHING and null before the call is forwarded.
     */
    fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    /**
     * Takes no arguments, so the returned directions carry only the global action.
     */
    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
