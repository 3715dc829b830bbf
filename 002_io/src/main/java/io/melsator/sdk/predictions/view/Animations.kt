/*
 * Builds view animators for width, alpha, uniform scale and X/Y translation, plus helpers that
 * group animators into sequential or parallel AnimatorSets. Each builder only configures and
 * returns a ValueAnimator whose update listener writes each animated value onto the receiver view.
 * Nothing runs until the caller starts the animator or a set that contains it. Omitted start
 * values default to the view's current width, alpha or translation.
 */
package io.melsator.sdk.predictions.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

private const val SHORT_DURATION = 200L
private const val LONG_DURATION = 600L

internal fun View.animateWidth(
    startWidth: Int = width, endWidth: Int,
    duration: Long
): ValueAnimator {
    // Declare a ValueAnimator object
    val valueAnimator: ValueAnimator
    // startWidth defaults to the view's current laid-out width, so a view that has not been
    // measured yet animates from 0.
    valueAnimator = ValueAnimator.ofInt(startWidth, endWidth)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener {
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.width = valueAnimator.animatedValue as Int
        // The params are assigned back rather than only changed in place, which makes the view
        // request a new layout so each frame's width is applied.
        this.layoutParams = layoutParams
    }
    return valueAnimator
}

internal fun View.animateAlpha(
    startAlpha: Float = alpha, endAlpha: Float,
    duration: Long
): ValueAnimator {
    // Declare a ValueAnimator object
    val valueAnimator: ValueAnimator
    valueAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener { alpha = valueAnimator.animatedValue as Float }
    return valueAnimator
}

internal fun View.animateScale(startScale: Float, endScale: Float, duration: Long): ValueAnimator {
    // Declare a ValueAnimator object
    val valueAnimator: ValueAnimator
    valueAnimator = ValueAnimator.ofFloat(startScale, endScale)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener {
        // Both axes get the same value, so the view scales uniformly around its pivot.
        scaleX = valueAnimator.animatedValue as Float
        scaleY = valueAnimator.animatedValue as Float
    }
    return valueAnimator
}

internal fun View.animateX(
    startX: Float = translationX, endX: Float,
    duration: Long
): ValueAnimator {
    // Declare a ValueAnimator object
    val valueAnimator: ValueAnimator
    valueAnimator = ValueAnimator.ofFloat(startX, endX)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener {
        // translationX is an offset from the laid-out position, so an endX of 0 puts the view back
        // where layout placed it.
        translationX = valueAnimator.animatedValue as Float
    }
    return valueAnimator
}

internal fun View.animateY(
    startY: Float = translationY, endY: Float,
    duration: Long
): ValueAnimator {
    // Declare a ValueAnimator object
    val valueAnimator: ValueAnimator
    valueAnimator = ValueAnimator.ofFloat(startY, endY)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener { translationY = valueAnimator.animatedValue as Float }
    return valueAnimator
}

internal fun animateSequentially(vararg items: Animator): AnimatorSet {
    // Children run in argument order, and each one starts after the previous one ends.
    return AnimatorSet().apply { playSequentially(items.asList()) }
}

internal fun animateTogether(vararg items: Animator): AnimatorSet {
    // All children start at once, and the set ends when the last of them finishes.
    return AnimatorSet().apply { playTogether(items.asList()) }
}
