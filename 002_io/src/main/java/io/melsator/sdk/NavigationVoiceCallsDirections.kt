/*
 * Gathers several main-graph navigation actions in a holder that cannot be instantiated. Each
 * companion function passes its arguments unchanged to MainNavGraphDirections and returns the
 * NavDirections it builds.
 */
package io.melsator.sdk

import androidx.navigation.NavDirections

import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import io.melsator.sdk.onboarding.OnboardingType

class NavigationVoiceCallsDirections private constructor() {
    companion object {
        fun actionVoiceCall(callId: String): NavDirections =
            MainNavGraphDirections.actionVoiceCall(callId)

        /**
         * Only chatType is required. For example, actionCreateChat(chatType = t) passes null,
         * null, t, false and false in that order.
         */
        fun actionCreateChat(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType,
            autoCreate: Boolean = false,
            duplicate: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.actionCreateChat(
                presetContacts,
                chatId,
                chatType,
                autoCreate,
                duplicate
            )

        /**
         * dissmisable defaults to true and is passed on under that spelling.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true): NavDirections =
            MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable)

        fun actionInviteStart(inviteData: SLRInviteData): NavDirections =
            MainNavGraphDirections.actionInviteStart(inviteData)

        fun actionOnboarding(onboardingType: OnboardingType): NavDirections =
            MainNavGraphDirections.actionOnboarding(onboardingType)

        fun actionAuthStart(authType: AuthType): NavDirections =
            MainNavGraphDirections.actionAuthStart(authType)
    }
}
