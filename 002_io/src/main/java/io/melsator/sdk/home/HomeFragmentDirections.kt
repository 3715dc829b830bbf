/*
 * Builds the navigation actions reachable from the home screen by passing each argument unchanged
 * to the matching factory in MainNavGraphDirections. The private constructor leaves the companion
 * object's functions as the only way to use the class.
 */
package io.melsator.sdk.home

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import io.melsator.sdk.onboarding.OnboardingType

class HomeFragmentDirections private constructor() {
  companion object {

    /**
     * Only chatType is required: presetContacts and chatId default to null, and autoCreate and
     * duplicate default to false.
     */
    public fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType,
      autoCreate: Boolean = false,
      duplicate: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionCreateChat(presetContacts, chatId, chatType,
        autoCreate, duplicate)

    /**
     * Unless the caller passes false, the permission request is built with dissmisable set to
     * true.
     */
    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true): NavDirections =
        MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable)

    public fun actionVoiceCall(callId: String): NavDirections =
        MainNavGraphDirections.actionVoiceCall(callId)

    public fun actionInviteStart(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInviteStart(inviteData)

    public fun actionOnboarding(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionOnboarding(onboardingType)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)
  }
}
