package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.SLRRippleView
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.common.views.whoswatchingview.WhosWatchingView
import io.melsator.sdk.R

/**
 * Promo bubble that points at the who's watching button: above it in portrait, below it in
 * landscape. "Got it" or a tap on the button completes it; hiding is left to the caller.
 */
class WhosWatchingButtonTooltip(
    private val view: WhosWatchingView
) : ViewTooltipHandler {

    private var bubbleView: BubbleView? = null
    private var tooltipVisible = false

    override var onTooltipCompleted: (() -> Unit)? = null

    override val type: PromoTooltipType
        get() = PromoTooltipType.WHOS_WATCHING

    override val isTooltipVisible: Boolean
        get() = tooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        if (tooltipVisible) return
        tooltipVisible = true

        val context = view.context
        val isPortrait = context.isScreenPortrait()
        val content = LayoutInflater.from(context).inflate(R.layout.slr_whos_watching_tooltip, null)

        val bubbleView = BubbleView(context).apply {
            applyStyles()
            customView(content)
            tooltipAnimation(buildTooltipAnimation(content))
            position(if (isPortrait) BubbleView.Position.TOP else BubbleView.Position.BOTTOM)
        }

        bubbleView.show(parentView, anchor = view, root = { bubble ->
            val params = bubble.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = view.id
            params.endToEnd = view.id
            if (isPortrait) {
                params.bottomToTop = view.id
                params.bottomMargin = getDp(8f)
            } else {
                params.topToBottom = view.id
                params.topMargin = getDp(8f)
            }
            bubble.elevation = getDp(4f).toFloat()
            bubble.postInvalidate()
            bubble.requestLayout()
        })
        this.bubbleView = bubbleView
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        // With nothing shown the callback runs at once, so a caller waiting on it goes on.
        if (!tooltipVisible) {
            onAnimationEnd?.invoke()
            return
        }
        tooltipVisible = false
        view.setOnClickListener(null)
        bubbleView?.close(onAnimationEnd)
    }

    private fun buildTooltipAnimation(content: View) = object : BubbleView.Animation {
        override fun animateEnter(view: BubbleView) {
            val ripple = content.findViewById<SLRRippleView>(R.id.slrRippleView)
            content.findViewById<View>(R.id.slrGotItBtn).setOnClickListener { onTooltipCompleted?.invoke() }
            this@WhosWatchingButtonTooltip.view.setOnClickListener { onTooltipCompleted?.invoke() }
            view.runEnterAnimation { ripple.startRipple() }
        }

        override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
            content.findViewById<SLRRippleView>(R.id.slrRippleView).stopRipple()
            view.runExitAnimation(animatorListener)
        }
    }
}
