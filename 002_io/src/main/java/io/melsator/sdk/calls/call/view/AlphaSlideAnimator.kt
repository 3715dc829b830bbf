package io.melsator.sdk.calls.call.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible

/**
 * Fades the view in or out while it slides vertically by slidingPixel: showing starts
 * slidingPixel below the resting place at alpha 0 and ends at rest, hiding goes the other way
 * and leaves the view gone.
 */
internal fun View.getAlphaSlideAnimator(
    visible: Boolean,
    duration: Long,
    slidingPixel: Int,
): Animator {
    val fromAlpha = if (visible) 0f else alpha
    val toAlpha = if (visible) 1f else 0f
    val fromY = if (visible) slidingPixel.toFloat() else translationY
    val toY = if (visible) 0f else slidingPixel.toFloat()
    return AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@getAlphaSlideAnimator, View.ALPHA, fromAlpha, toAlpha),
            ObjectAnimator.ofFloat(this@getAlphaSlideAnimator, View.TRANSLATION_Y, fromY, toY),
        )
        this.duration = duration
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (visible) {
                    alpha = fromAlpha
                    translationY = fromY
                    visible()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visible) {
                    gone()
                    translationY = 0f
                }
            }
        })
    }
}
