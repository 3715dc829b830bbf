/*
 * Builds NavDirections for moves out of the onboarding sync screen. The one local action, to phone
 * verification, takes no arguments, so it is an ActionOnlyNavDirections holding just the action id
 * and an empty Bundle. The remaining factories forward to MainNavGraphDirections with the same
 * signatures and defaults as the success screen's copies.
 */
package io.melsator.sdk.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType

class OnboardingSyncFragmentDirections private constructor() {
  companion object {
    /**
     * Only chatType is required. The other arguments default to null or false and are passed
     * through in declaration order.
     */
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

    fun actionFragmentOnboardingSyncToFragmentAuthVerifyPhone():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentOnboardingSync_to_fragmentAuthVerifyPhone)

    fun actionVoiceCall(callId: String): NavDirections =
        MainNavGraphDirections.actionVoiceCall(callId = callId)

    fun actionInviteStart(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInviteStart(inviteData)

    fun actionAuthStart(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(onboardingType))
  }
}
