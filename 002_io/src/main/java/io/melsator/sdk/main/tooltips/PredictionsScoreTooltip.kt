/*
 * Shows a promo bubble anchored to a PredictionsBalanceView inside a ConstraintLayout, and later
 * closes it with an exit animation. showTooltip inflates the content into a BubbleView, picks a
 * side from screen orientation and the anchor's side, then constrains the bubble to the anchor's
 * id. A private visibility flag makes repeated show calls no-ops. Taps on the content report
 * completion through onTooltipCompleted.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.databinding.SlrPredictionsScoreTooltipBinding
import io.melsator.sdk.games.leaderboard.PredictionsBalanceView

class PredictionsScoreTooltip(
    private val view: PredictionsBalanceView
) : ViewTooltipHandler {

    private var bubbleView: BubbleView? = null
    /**
     * Set before the bubble is built and cleared in hideTooltip, so only one bubble is shown per
     * show/hide cycle.
     */
    private var _isTooltipVisible: Boolean = false

    override var onTooltipCompleted: (() -> Unit)? = null

    override val type: PromoTooltipType
        get() = PromoTooltipType.PREDICTIONS_SCORE

    override val isTooltipVisible: Boolean
        get() = _isTooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        if (!isTooltipVisible) {
            _isTooltipVisible = true

            val mContext = view.context
            val isScreenPortrait = mContext.isScreenPortrait()
            // Mirrors the layout: on the start side the bubble hugs the anchor's start edge in
            // portrait and sits to its right in landscape.
            val isStartSide = view.isStartSide()

            val bubbleView = BubbleView(mContext).apply {

                val binding = SlrPredictionsScoreTooltipBinding.inflate(LayoutInflater.from(mContext))

                applyStyles()
                customView(binding.root)

                // Click handlers are attached inside animateEnter, so taps do nothing until that
                // method is called.
                tooltipAnimation(buildTooltipAnimation(binding))

                // below the anchor in portrait, beside it in landscape
                val mPosition = if (isScreenPortrait) {
                    BubbleView.Position.BOTTOM
                } else {
                    if (isStartSide) BubbleView.Position.RIGHT else BubbleView.Position.LEFT
                }

                position(mPosition)
            }

            // The root callback rewrites the bubble's layout params against the anchor's id, so
            // the cast requires the bubble to be a direct ConstraintLayout child.
            bubbleView.show(parentView, anchor = view, root = { bubble ->
                val params = bubble.layoutParams as ConstraintLayout.LayoutParams

                if (isScreenPortrait) {
                    // Portrait: the top is 14dp below the anchor, and a -10dp margin on the
                    // aligned edge lets the bubble overhang the anchor's side by 10dp.
                    params.topToBottom = view.id
                    params.topMargin = getDp(14f)

                    if (isStartSide) {
                        params.leftMargin = -getDp(10f)
                        params.startToStart = view.id
                    } else {
                        params.rightMargin = -getDp(10f)
                        params.endToEnd = view.id
                    }
                } else {
                    // Landscape: the top is lifted 15dp above the anchor's top, with an 8dp gap
                    // beside the anchor.
                    params.topToTop = view.id
                    params.topMargin = -getDp(15f)

                    if (isStartSide) {
                        params.startToEnd = view.id
                        params.leftMargin = getDp(8f)
                    } else {
                        params.endToStart = view.id
                        params.rightMargin = getDp(8f)
                    }
                }

                bubble.elevation = getDp(4f).toFloat()
                bubble.postInvalidate()
                bubble.requestLayout()
            })
            this.bubbleView = bubbleView
        }
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        // When nothing is shown, the callback still runs at once, so callers waiting on it are not
        // left hanging.
        if (!isTooltipVisible) {
            onAnimationEnd?.invoke()
            return
        }

        // Cleared before close, so a showTooltip call during the exit animation builds a new
        // bubble.
        _isTooltipVisible = false
        bubbleView?.close(onAnimationEnd)
    }

    private fun buildTooltipAnimation(binding: SlrPredictionsScoreTooltipBinding): BubbleView.Animation {
        return object : BubbleView.Animation {
            override fun animateEnter(view: BubbleView) {
                // Both the OK button and any tap on the content report completion. Neither one
                // hides the bubble.
                binding.slOkBtn.setOnClickListener {
                    onTooltipCompleted?.invoke()
                }
                binding.root.setOnClickListener {
                    onTooltipCompleted?.invoke()
                }
            }

            override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
                view.runExitAnimation(animatorListener)
            }
        }
    }
}
