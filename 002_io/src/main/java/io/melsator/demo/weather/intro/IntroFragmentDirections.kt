/*
 * Builds NavDirections objects for leaving the intro screen. The private constructor means only
 * the companion factories are used. One private data class carries the city argument, and the two
 * global actions are forwarded to MainNavGraphDirections.
 */
package io.melsator.demo.weather.intro

import android.os.Bundle

import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.onboarding.OnboardingType

class IntroFragmentDirections private constructor() {
  private data class ActionFragmentIntroToFragmentWeatherViewPager2(
    val city: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentIntro_to_fragmentWeatherViewPager2

    /**
     * The getter builds a new Bundle each time it is read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "city" must match the argument name that the destination reads.
        result.putString("city", this.city)
        return result
      }
  }

  companion object {
    fun actionFragmentIntroToFragmentWeatherViewPager2(city: String): NavDirections =
        ActionFragmentIntroToFragmentWeatherViewPager2(city)

    fun actionVoiceCall(callId: String): NavDirections = MainNavGraphDirections.actionVoiceCall(callId)

    /**
     * The onboarding type is wrapped in AuthType.Onboarding before it is passed on.
     */
    fun actionAuthStart(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(onboardingType))
  }
}
