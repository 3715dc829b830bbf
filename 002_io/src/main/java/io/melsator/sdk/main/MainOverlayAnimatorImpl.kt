/*
 * Drives the landscape overlay's expand and collapse animations through the navigator, and keeps
 * the size and margin state that LBarOffset reads and updates. Expanding installs a
 * SideNotificationOffset, runs progress from 0 to 1 and, when done, saves that offset's margins as
 * minimums. Collapsing clears the minimums first and runs from 1 to 0, so the layout can shrink
 * back.
 */
package io.melsator.sdk.main

import android.animation.Animator
import android.animation.ValueAnimator
import io.melsator.common.extensions.isScreenPortrait

internal class MainOverlayAnimatorImpl(
    val fragment: MelsaTorFragment,
    val navigator: MelsaTorNavigator,
) : MainOverlayAnimator {

    /**
     * Floor for the overlay width in LBarOffset; stays zero until an expand animation ends.
     */
    var minLandOverlayWidth = 0

    override var animatedLandOverlayWidth = 0

    override var minStartMargin = 0
    override var minTopMargin = 0
    override var minBottomMargin = 0

    var toTopMargin = 0
    var toBottomMargin = 0

    /**
     * Last end and bottom margins reported by LBarOffset, used to skip duplicate notifications.
     */
    var previousEndMargin = 0
    var previousBottomMargin = 0

    override fun resetMargins() {
        minLandOverlayWidth = 0
        minStartMargin = 0
        minTopMargin = 0
        minBottomMargin = 0
    }

    override fun expand() {
        val isPortrait = fragment.requireContext().isScreenPortrait()

        // Portrait screens are left unchanged.
        if (isPortrait) {
            return
        }
        navigator.updateLandscapeViews(true, !navigator.isOverlayShown())
    }

    override fun animateEndVerticalMargin(vertical: Int, to: Int, onEnd: (() -> Unit)?) {
        toTopMargin = vertical
        toBottomMargin = vertical
        animatedLandOverlayWidth = to
        val landOverlayOffset = SideNotificationOffset(to, fragment)
        navigator.screenOffset = landOverlayOffset
        // Each frame of the 400 ms run passes the progress fraction to the navigator.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            navigator.updateLBarOffsetChanged(animator.animatedValue as Float, true)
        }
        animator.duration = 400
        animator.addListener(object : Animator.AnimatorListener {
            // Minimums are stored only on a normal end, not on cancel, and hold the expanded
            // layout as a floor for later frames.
            override fun onAnimationEnd(animation: Animator) {
                minLandOverlayWidth = to
                minStartMargin = landOverlayOffset.horizontalMargin
                minTopMargin = landOverlayOffset.verticalMargin
                minBottomMargin = landOverlayOffset.verticalMargin
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    override fun animateCollapseEndVerticalMargin(onEnd: (() -> Unit)?) {
        // Cleared before animating so the floors set on expand don't keep the margins from
        // shrinking toward zero.
        resetMargins()
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener {
            navigator.updateLBarOffsetChanged(animator.animatedValue as Float, true)
        }
        animator.duration = 200
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }
}
