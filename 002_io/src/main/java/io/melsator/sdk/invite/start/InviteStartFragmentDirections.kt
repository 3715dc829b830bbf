/*
 * Builds the NavDirections objects used to navigate away from the invite start screen. Only the
 * move to phone verification is defined here: it carries an optional AuthType under the key
 * "authType" with its own action id. Every other function passes its arguments unchanged to the
 * function of the same name in MainNavGraphDirections. The private constructor means the class is
 * never instantiated, so callers use only the companion functions.
 */
package io.melsator.sdk.invite.start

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

class InviteStartFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same authType are equal, which includes two instances
   * where authType is null.
   */
  private data class ActionFragmentInviteStartToFragmentAuthVerifyPhone(
    val authType: AuthType? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentInviteStart_to_fragmentAuthVerifyPhone

    /**
     * The getter builds a new Bundle on every access, so changes made to a returned Bundle are not
     * seen by later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If AuthType is neither Parcelable nor Serializable, nothing is written and an empty
        // Bundle is returned without an exception; a null authType is stored as a null value under
        // the key.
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
     * Omitting authType gives null, which reaches the destination as a null "authType" entry.
     */
    fun actionFragmentInviteStartToFragmentAuthVerifyPhone(authType: AuthType? =
        null): NavDirections = ActionFragmentInviteStartToFragmentAuthVerifyPhone(authType)

    /**
     * From here to the end, each default declared here is passed on explicitly, so it takes the
     * place of any default in MainNavGraphDirections.
     */
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * If isCreating is omitted, false is forwarded.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * The defaults are true for dissmisable and 0 for continueActionId.
     */
    fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0):
        NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,
        continueActionId)

    /**
     * If all arguments are omitted, this forwards 0, true and false.
     */
    fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId, navigateToContacts,
        askMicrophonePermissions)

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
     * topicId has no default and accepts null; presetContacts is null unless given.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Only id is required; the other three arguments default to false, 0 and false.
     */
    fun actionPredictions(
      id: String,
      backToPickHistory: Boolean = false,
      lastVisibleHistoryItem: Int = 0,
      showStats: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionPredictions(id, backToPickHistory,
        lastVisibleHistoryItem, showStats)

    /**
     * The MENU onboarding type is forwarded when no type is given.
     */
    fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType =
        PredictionsOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0):
        NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard,
        lastVisibleHistoryItem)

    /**
     * If every argument is omitted, this forwards 0, WHO_IS_WATCHING and a null topicId.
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
     * Takes no arguments and simply returns the matching MainNavGraphDirections action.
     */
    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
