/*
 * Runs when a prediction-result side bar is shown. If the animation for the bar's question has
 * already finished, it jumps straight to the final won-points state. Otherwise it hides the bar's
 * parts and starts the presented-by animation, handing PresentedByAnimationEnd this action and
 * onEnd.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.ad.setupPresentedByAnimationPlayed
import io.melsator.sdk.ad.startPresentedByAnimation

internal class ShowAnimateOnEnd(
    private val sideBar: NotificationViewsProvider.NotificationPredictionResultSideBar,
    private val onEnd: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sideBar.binding.apply {
            // The check is keyed on questionId, so showing the bar again for the same question
            // skips the animation and goes directly to the points view.
            if (sideBar.isAnimationFinished(sideBar.questionId)) {
                setupPresentedByAnimationPlayed(slSponsorIconIV, slPresentedByTV, sideBar.logoUrl, false, false)
                slImage.gone()
                slResultForTV.gone()
                listOf(slWonPointsCL).forEach { it.visible() }
                slYouWonPoints.text = sideBar.points.toString()
            } else {
                // The same views are hidden here that the animation is given to reveal, so the
                // animation begins from an empty bar.
                listOf(
                    slToolbarTV,
                    slToolbarIV,
                    slCloseImage,
                    slSponsorIconIV,
                    slIntroText,
                    slResultForTV,
                    slImage,
                    slWonPointsCL,
                    slYourPickTV
                ).forEach { it.gone() }
                // Root becomes visible only after its children are hidden.
                root.visible()

                startPresentedByAnimation(
                    slContentView,
                    slSponsorIconIV,
                    slPresentedByTV,
                    listOf(
                        slToolbarTV,
                        slToolbarIV,
                        slCloseImage
                    ),
                    false,
                    false,
                    PresentedByAnimationEnd(
                        sideBar,
                        this,
                        onEnd
                    )
                )
            }
        }
    }
}
