/*
 * Offers two navigation actions from this screen by forwarding to the shared graph's directions.
 * The auth action wraps the onboarding type in AuthType.Onboarding. The private constructor leaves
 * only the companion functions for callers.
 */
package io.melsator.demo.weather.weather

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.onboarding.OnboardingType

class WeatherViewPagerFragmentDirections private constructor() {
  companion object {
    fun actionVoiceCall(callId: String): NavDirections = MainNavGraphDirections.actionVoiceCall(callId)

    fun actionAuthStart(onboardingType: OnboardingType): NavDirections = MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(onboardingType))
  }
}
