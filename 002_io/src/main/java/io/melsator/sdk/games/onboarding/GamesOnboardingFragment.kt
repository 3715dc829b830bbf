/*
 * The games onboarding of the current games screens (fragmentGamesOnboarding): the same pages,
 * rules, invite card and join step as the predictions onboarding screen, opened from the menu, a
 * question (IN_APP) or an invite; the opening place travels as a GamesOnboardingType.
 */
package io.melsator.sdk.games.onboarding

import androidx.navigation.fragment.navArgs
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingFragment
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class GamesOnboardingFragment : PredictionsOnboardingFragment() {

    private val args: GamesOnboardingFragmentArgs by navArgs()

    override fun onboardingType(): PredictionsOnboardingType =
        PredictionsOnboardingType.valueOf(args.onboardingType.name)
}
