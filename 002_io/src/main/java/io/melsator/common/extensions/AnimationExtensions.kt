package io.melsator.common.extensions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

private fun View.valueAnimation(
    start: Float,
    end: Float,
    duration: Long,
    startDelay: Long,
    doOnStart: (() -> Unit)?,
    doOnEnd: (() -> Unit)?,
    apply: View.(Float) -> Unit
): ValueAnimator = ValueAnimator.ofFloat(start, end).also { animator ->
    animator.duration = duration
    animator.startDelay = startDelay
    animator.addUpdateListener { apply(it.animatedValue as Float) }
    doOnStart?.let { block -> animator.doOnStart { block() } }
    doOnEnd?.let { block -> animator.doOnEnd { block() } }
}

/**
 * An unstarted animator of the view's alpha from startAlpha to endAlpha.
 */
fun View.alphaAnimation(
    startAlpha: Float,
    endAlpha: Float,
    duration: Long,
    startDelay: Long = 0,
    doOnStart: (() -> Unit)? = null,
    doOnEnd: (() -> Unit)? = null
): ValueAnimator = valueAnimation(startAlpha, endAlpha, duration, startDelay, doOnStart, doOnEnd) { alpha = it }

/**
 * An unstarted animator of both scale axes from startScale to endScale.
 */
fun View.scaleAnimation(
    startScale: Float,
    endScale: Float,
    duration: Long,
    startDelay: Long = 0,
    doOnStart: (() -> Unit)? = null,
    doOnEnd: (() -> Unit)? = null
): ValueAnimator = valueAnimation(startScale, endScale, duration, startDelay, doOnStart, doOnEnd) { scale(it) }

/**
 * An unstarted animator of translationY from startY to endY (pixels).
 */
fun View.translateYAnimation(
    startY: Float,
    endY: Float,
    duration: Long,
    startDelay: Long = 0,
    doOnStart: (() -> Unit)? = null,
    doOnEnd: (() -> Unit)? = null
): ValueAnimator = valueAnimation(startY, endY, duration, startDelay, doOnStart, doOnEnd) { translationY = it }

/**
 * An unstarted animator of the view's layout width from startWidth to endWidth (pixels); each
 * step sets the width in the layout params and re-assigns them so the view is laid out again.
 */
fun View.widthAnimation(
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

/**
 * An animator that changes nothing and only lasts duration ms: a pause inside a sequence.
 */
fun getTimeoutAnimation(duration: Long): Animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)

/**
 * Drops the animator's listeners, then cancels it, so no end callback runs.
 */
fun Animator.clearAndCancel() {
    removeAllListeners()
    (this as? ValueAnimator)?.removeAllUpdateListeners()
    cancel()
}

/**
 * The base animation fades and shrinks the view out (to 80%) and leaves it invisible; reversed
 * plays it backwards, so the view is made visible and pops in.
 */
fun View.showAnimate(reversed: Boolean, duration: Long = 300L) {
    animate().cancel()
    if (reversed) {
        alpha = 0f
        scale(0.8f)
        visible()
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).withEndAction(null).start()
    } else {
        animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(duration)
            .withEndAction { invisible() }
            .start()
    }
}
