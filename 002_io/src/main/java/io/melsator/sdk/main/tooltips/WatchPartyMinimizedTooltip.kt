package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.getDp
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.R

/**
 * Promo bubble under the button that returns to the running watch party (shown in portrait,
 * where the button sits at the top). A tap on the bubble completes it; so does a tap on the button,
 * which the stream layer reports itself (checkIfCanComplete), since the button keeps its own click.
 */
class WatchPartyMinimizedTooltip(
    private val view: android.view.View
) : ViewTooltipHandler {

    private var bubbleView: BubbleView? = null
    private var tooltipVisible = false

    override var onTooltipCompleted: (() -> Unit)? = null

    override val type: PromoTooltipType
        get() = PromoTooltipType.WATCH_PARTY_RETURN_BUTTON

    override val isTooltipVisible: Boolean
        get() = tooltipVisible

    /**
     * Called on every matching update: shown once until hidden.
     */
    override fun showTooltip(parentView: ConstraintLayout) {
        if (tooltipVisible) return
        tooltipVisible = true

        val context = view.context
        val text = TextView(context).apply {
            setText(R.string.slr_tooltip_watch_party_return)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            setOnClickListener { onTooltipCompleted?.invoke() }
        }

        val bubbleView = BubbleView(context).apply {
            applyStyles()
            customView(text)
            padding(getDp(12f), getDp(8f), getDp(12f), getDp(8f))
            tooltipAnimation(object : BubbleView.Animation {
                override fun animateEnter(view: BubbleView) = view.runEnterAnimation()
                override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) =
                    view.runExitAnimation(animatorListener)
            })
            position(BubbleView.Position.BOTTOM)
        }

        bubbleView.show(parentView, anchor = view, root = { bubble ->
            val params = bubble.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = view.id
            params.endToEnd = view.id
            params.topToBottom = view.id
            params.topMargin = getDp(8f)
            bubble.elevation = getDp(4f).toFloat()
            bubble.postInvalidate()
            bubble.requestLayout()
        })
        this.bubbleView = bubbleView
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        if (!tooltipVisible) {
            onAnimationEnd?.invoke()
            return
        }
        tooltipVisible = false
        bubbleView?.close(onAnimationEnd)
    }
}
