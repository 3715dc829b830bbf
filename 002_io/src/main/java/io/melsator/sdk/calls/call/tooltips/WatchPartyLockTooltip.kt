/*
 * Shows a bubble tooltip anchored to the given view inside a ConstraintLayout, holding an inflated
 * layout whose Lottie animation plays on enter and pauses on exit. showTooltip styles the bubble,
 * picks its side from screen orientation, and in the show callback constrains it to the parent's
 * start and to the anchor's bottom or top edge. hideTooltip closes the stored bubble. The
 * tooltipVisible flag turns repeated show or hide calls into no-ops, so the calls must alternate.
 */
package io.melsator.sdk.calls.call.tooltips

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.R
import io.melsator.common.extensions.isScreenPortrait

internal class WatchPartyLockTooltip(
    private val view: View
) : ViewTooltipHandler {

    /**
     * Set at the start of showTooltip, before the bubble is built, so a second show call returns
     * early.
     */
    private var tooltipVisible = false
    /**
     * Kept so hideTooltip can close the bubble from the last show; it is not cleared after
     * closing.
     */
    private var bubbleView: BubbleView? = null

    override val type: ViewTooltipType = ViewTooltipType.WATCH_PARTY_LOCK

    override var onTooltipCompleted: (() -> Unit)? = null

    /**
     * A new animation object is made for each bubble. Both callbacks cast the bubble to
     * FrameLayout and look up the Lottie view by id, so the inflated layout must contain that id.
     */
    private fun buildTooltipAnimation() = object : BubbleView.Animation {

        override fun animateEnter(view: BubbleView) {
            with(view as FrameLayout) {
                val lottieView = findViewById<LottieAnimationView>(R.id.slrLottieView)

                runEnterAnimation {
                    lottieView.playAnimation()
                }
            }
        }

        override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
            with(view as FrameLayout) {
                val lottieView = findViewById<LottieAnimationView>(R.id.slrLottieView)

                // Pauses rather than stops playback before the exit animation runs with the
                // caller's listener.
                lottieView.pauseAnimation()

                runExitAnimation(animatorListener)
            }
        }
    }

    override val isTooltipVisible: Boolean get() = tooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        if (isTooltipVisible) return

        tooltipVisible = true

        val context = parentView.context

        val margin = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_content_margin)
        // Bubble sits below the anchor in portrait and above it in landscape
        val position = if (context.isScreenPortrait()) BubbleView.Position.BOTTOM else BubbleView.Position.TOP
        // For example, a 16px margin gives an arrow margin of -16 below the anchor and -8 above
        // it; integer division truncates odd margins.
        val arrowMargin = if (position == BubbleView.Position.BOTTOM) -margin else -margin / 2

        val bubbleView = BubbleView(context).apply {
            applyStyles()

            id = ViewCompat.generateViewId()

            // Inflated with no parent, so the bubble supplies the layout params for this view.
            val customView = LayoutInflater.from(context).inflate(R.layout.slr_tooltip_watch_party_lock, null)
            customView(customView)

            // Half the margin on the left and right, the full margin on the top and bottom.
            padding(margin / 2, margin, margin / 2, margin)

            position(position)

            arrowSourceMargin(arrowMargin)
            arrowTargetMargin(arrowMargin)

            tooltipAnimation(buildTooltipAnimation())
        }

        // The callback rewrites the ConstraintLayout params of the view it receives, then
        // invalidates and requests layout so the new constraints take effect.
        bubbleView.show(parentView, view) {
            with(it as FrameLayout) {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = parentView.id
                params.leftMargin = margin

                if (position == BubbleView.Position.BOTTOM) {
                    params.topToBottom = view.id
                    params.topMargin = margin / 2
                } else {
                    params.bottomToTop = view.id
                    params.bottomMargin = margin / 2
                }

                postInvalidate()
                requestLayout()
            }
        }

        this.bubbleView = bubbleView
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        if (!isTooltipVisible) return

        tooltipVisible = false
        // onAnimationEnd only reaches the bubble through close; if no bubble is stored, nothing is
        // invoked.
        bubbleView?.close(onAnimationEnd)
    }
}
