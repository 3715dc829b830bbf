/*
 * The games onboarding's navigation argument ("onboardingType", default MENU), as fragmentGamesOnboarding
 * and action_GamesOnboarding declare it; the enum travels as a Serializable.
 */
package io.melsator.sdk.games.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class GamesOnboardingFragmentArgs(
    val onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("onboardingType", onboardingType) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamesOnboardingFragmentArgs {
            bundle.classLoader = GamesOnboardingFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("onboardingType")) return GamesOnboardingFragmentArgs()
            @Suppress("DEPRECATION")
            val type = bundle.getSerializable("onboardingType") as GamesOnboardingType?
                ?: throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
            return GamesOnboardingFragmentArgs(type)
        }
    }
}
