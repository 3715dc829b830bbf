package io.melsator.common.views.tooltips

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R

private const val ENTER_DURATION = 300L
private const val EXIT_DURATION = 200L
private const val HIDDEN_SCALE = 0.7f

/**
 * The SDK's tooltip look: the theme's primary colour, rounded corners, a small arrow and the
 * tooltip content margin inside.
 */
fun BubbleView.applyStyles() {
    val res = context.resources
    val density = res.displayMetrics.density
    color(ContextCompat.getColor(context, context.resoleAttributeResId(R.attr.slrPrimaryColor, R.color.slr_primaryBlue)))
    corner = (12 * density).toInt()
    arrowWidth = (16 * density).toInt()
    arrowHeight = (8 * density).toInt()
    distanceWithView = res.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)
    val margin = res.getDimensionPixelSize(R.dimen.slr_view_tooltip_content_margin)
    padding(margin, margin, margin, margin)
}

/**
 * Fades and grows the view in from 70%, then runs [onEnd].
 */
fun View.runEnterAnimation(onEnd: (() -> Unit)? = null) {
    alpha = 0f
    scaleX = HIDDEN_SCALE
    scaleY = HIDDEN_SCALE
    animate()
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(ENTER_DURATION)
        .setInterpolator(OvershootInterpolator())
        .setListener(null)
        .withEndAction { onEnd?.invoke() }
        .start()
}

/**
 * Fades and shrinks the view out to 70%; [animatorListener] hears the end.
 */
fun View.runExitAnimation(animatorListener: Animator.AnimatorListener) {
    animate()
        .alpha(0f)
        .scaleX(HIDDEN_SCALE)
        .scaleY(HIDDEN_SCALE)
        .setDuration(EXIT_DURATION)
        .setInterpolator(AccelerateInterpolator())
        .setListener(animatorListener)
        .start()
}
