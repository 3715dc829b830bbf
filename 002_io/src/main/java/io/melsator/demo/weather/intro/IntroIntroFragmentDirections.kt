/*
 * Provides navigation factories for the intro_intro screen: one action that takes no arguments,
 * plus the same two global actions found in IntroFragmentDirections. The private constructor
 * leaves the companion as the only entry point.
 */
package io.melsator.demo.weather.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.onboarding.OnboardingType

class IntroIntroFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, with no arguments.
     */
    fun actionIntroIntroToIntro(): NavDirections =
        ActionOnlyNavDirections(R.id.action_intro_intro_to_intro)

    fun actionVoiceCall(callId: String): NavDirections = MainNavGraphDirections.actionVoiceCall(callId)

    fun actionAuthStart(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(onboardingType))
  }
}
