package io.melsator.sdk.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The microphone screen's argument (graph default true): whether the user may skip it with Not now.
 */
data class OnboardingMicrophoneFragmentArgs(
  val dissmisable: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingMicrophoneFragmentArgs {
      bundle.classLoader = OnboardingMicrophoneFragmentArgs::class.java.classLoader
      return OnboardingMicrophoneFragmentArgs(bundle.getBoolean("dissmisable", true))
    }
  }
}
