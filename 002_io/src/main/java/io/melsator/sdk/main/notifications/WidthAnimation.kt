/*
 * Width animator of the prediction result notification: its two-stage widening and its closing
 * collapse animate the root's layout width in pixels.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

/**
 * An unstarted animator of the view's layout width from startWidth to endWidth (pixels); each
 * frame sets the width and requests a layout.
 */
internal fun View.widthAnimation(
    startWidth: Int,
    endWidth: Int,
    duration: Long,
    startDelay: Long = 0,
    doOnStart: (() -> Unit)? = null,
    doOnEnd: (() -> Unit)? = null
): ValueAnimator = ValueAnimator.ofInt(startWidth, endWidth).also { animator ->
    animator.duration = duration
    animator.startDelay = startDelay
    animator.addUpdateListener {
        val params = layoutParams ?: return@addUpdateListener
        params.width = it.animatedValue as Int
        layoutParams = params
    }
    doOnStart?.let { block -> animator.doOnStart { block() } }
    doOnEnd?.let { block -> animator.doOnEnd { block() } }
}
