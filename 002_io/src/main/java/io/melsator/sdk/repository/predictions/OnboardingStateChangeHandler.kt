package io.melsator.sdk.repository.predictions

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to a change of the onboarding-enabled flag: if onboarding was turned
 * off for a logged-in user who has passed it, notifies that the prediction
 * game has ended; then shows or hides the onboarding.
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
            // The end notice fires only on an explicit false. A null flag never triggers it, even
            // if the recomputed value is false.
            if (isEnabled == false && impl.isOnboardingPassed() && impl.isUserLoggedIn()) {
                impl.inAppNotificationsService.notifyPredictionGameEnd(
                    impl.gamesSettings?.onboardingNotification,
                )
            }
            val isShowOnboarding = isEnabled ?: impl.checkOnBoardingEnabled()
            impl.showOnboarding(isShowOnboarding)
        } catch (t: Throwable) {
            // Any failure is logged and not rethrown, so the caller never sees it. This covers the
            // notification and showOnboarding.
            SLRLog.w("PredictionsRepoImpl", "updatePredictions", t)
        }
    }
}
