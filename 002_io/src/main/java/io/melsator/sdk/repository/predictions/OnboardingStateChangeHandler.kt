package io.melsator.sdk.repository.predictions

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to a change of the onboarding-enabled flag: shows or hides the
 * onboarding. The game's end card is GamesRepoImpl's, which follows the same
 * feed (posting it here too would show it twice).
 *
 * @param isOnboardingEnabled new flag value; null defers to
 * [PredictionsRepoImpl.checkOnBoardingEnabled].
 * @param impl the [PredictionsRepoImpl] supplying settings + user state.
 */
internal class OnboardingStateChangeHandler(
    private val isOnboardingEnabled: Boolean?,
    private val impl: PredictionsRepoImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val isEnabled = isOnboardingEnabled
            val isShowOnboarding = isEnabled ?: impl.checkOnBoardingEnabled()
            impl.showOnboarding(isShowOnboarding)
        } catch (t: Throwable) {
            // Any failure is logged and not rethrown, so the caller never sees it. This covers
            // showOnboarding.
            SLRLog.w("PredictionsRepoImpl", "updatePredictions", t)
        }
    }
}
