package io.melsator.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import io.melsator.sdk.R

/**
 * A pointing finger for tooltips: startMoving makes it tap in a loop until stopMoving, which puts
 * it back in place.
 */
class SLRFingerTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null
    private var restTranslationY = 0f

    init {
        if (drawable == null) setImageResource(R.drawable.slr_ic_finger)
    }

    /**
     * Taps after [startDelay] ms: each press and each lift takes half of [duration] ms. [onTap]
     * hears true when the finger has pressed down and false when it has lifted again.
     */
    fun startMoving(duration: Long, startDelay: Long, onTap: (Boolean) -> Unit) {
        if (animator?.isStarted == true) return
        restTranslationY = translationY
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, translationY + TAP_DISTANCE_DP * resources.displayMetrics.density).apply {
            this.duration = duration / 2
            this.startDelay = startDelay
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addListener(object : AnimatorListenerAdapter() {
                private var pressed = false

                override fun onAnimationRepeat(animation: Animator) {
                    pressed = !pressed
                    onTap(pressed)
                }
            })
            start()
        }
    }

    fun stopMoving() {
        val running = animator ?: return
        animator = null
        running.removeAllListeners()
        running.cancel()
        // Back where the first press started.
        translationY = restTranslationY
    }

    override fun onDetachedFromWindow() {
        stopMoving()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TAP_DISTANCE_DP = 8f
    }
}
