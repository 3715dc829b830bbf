/*
 * Builds NavDirections for moves out of the onboarding success screen. Only the microphone action
 * is defined here, as a private data class that carries its action id and puts a dissmisable flag
 * into a Bundle. The other factories forward to MainNavGraphDirections, so those main-graph
 * actions can also be fired from this screen. The private constructor leaves the companion
 * functions as the only entry points.
 */
package io.melsator.sdk.onboarding

import android.os.Bundle

import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType

class OnboardingSuccessFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same dissmisable value compare equal.
   */
  private data class ActionFragmentOnboardingSuccessToFragmentOnboardingMicrophone(
    val dissmisable: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentOnboardingSuccess_to_fragmentOnboardingMicrophone

    /**
     * A new Bundle is built on every read and holds only this flag, under the key spelled exactly
     * "dissmisable".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("dissmisable", this.dissmisable)
      return result
    }
  }

  companion object {
    fun actionVoiceCall(callId: String): NavDirections =
        MainNavGraphDirections.actionVoiceCall(callId = callId)

    fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType,
      autoCreate: Boolean = false,
      duplicate: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionCreateChat(presetContacts, chatId, chatType,
        autoCreate, duplicate)

    fun actionRequestMicrophonePermission(dissmisable: Boolean = true): NavDirections =
        MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable = dissmisable)

    fun actionInviteStart(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInviteStart(inviteData)

    /**
     * Wraps the type in AuthType.Onboarding, so the auth flow is told it was started from
     * onboarding.
     */
    fun actionAuthStart(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(onboardingType))

    /**
     * Called with no argument from preNavigate, so the microphone screen receives dissmisable =
     * true.
     */
    fun actionFragmentOnboardingSuccessToFragmentOnboardingMicrophone(dissmisable: Boolean =
        true): NavDirections = ActionFragmentOnboardingSuccessToFragmentOnboardingMicrophone(dissmisable)
  }
}
