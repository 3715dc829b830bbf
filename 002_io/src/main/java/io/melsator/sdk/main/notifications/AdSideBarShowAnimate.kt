/*
 * Shows the ad side bar with its sponsor presentation, choosing between a static final layout and
 * a full animation. If the bar's question is already marked finished, the presented-by views are
 * set straight to their played state. Otherwise every content view is hidden, the root is made
 * visible, and the animation reveals the selected views, ending in AdSideBarShowAnimateEnd, which
 * records the question and runs the caller's callback.
 */
package io.melsator.sdk.main.notifications

import android.view.View

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.ad.setupPresentedByAnimationPlayed
import io.melsator.sdk.ad.startPresentedByAnimation

internal class AdSideBarShowAnimate(
    private val bar: NotificationViewsProvider.NotificationAdSideBar,
    private val onEnd: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        bar.binding.apply {
            // Becomes true once AdSideBarShowAnimateEnd has recorded this question through
            // setAnimationFinished.
            val showFinalView = bar.isAnimationFinished(bar.questionId)
            if (showFinalView) {
                // The caller's onEnd callback is not invoked on this path.
                setupPresentedByAnimationPlayed(
                    slSponsorIconIV,
                    slPresentedByTV,
                    bar.logoUrl,
                    isScreenPortrait = false,
                    isAndroidTv = false
                )
            } else {
                // All content views start gone, so only the animation reveals them.
                listOf(
                    slTitle,
                    slDescription,
                    slButton,
                    slImageIV,
                    slToolbarTV,
                    slToolbarIV,
                    slCloseImage
                ).forEach {
                    it.gone()
                }
                root.visible()

                val allViews = mutableListOf<View>().apply {
                    // Image and toolbar views join the list only when the bar enables them. For
                    // example, with showImage false and showToolbar true, the list is toolbar
                    // text, toolbar icon, close, description, title, button.
                    if (bar.showImage) this.add(slImageIV)
                    if (bar.showToolbar) this.addAll(listOf(slToolbarTV, slToolbarIV))
                    this.addAll(listOf(slCloseImage, slDescription, slTitle, slButton))
                }.toList()

                startPresentedByAnimation(
                    slContentView,
                    slSponsorIconIV,
                    slPresentedByTV,
                    allViews,
                    isScreenPortrait = false,
                    isAndroidTv = false,
                    onEnd = AdSideBarShowAnimateEnd(bar, onEnd, this)
                )
            }
        }
    }

}
