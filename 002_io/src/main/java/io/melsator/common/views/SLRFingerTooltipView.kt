package io.melsator.common.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import io.melsator.sdk.R

/**
 * A pointing finger for tooltips: startMoving makes it tap up and down in a loop until
 * stopMoving, which puts it back in place.
 */
class SLRFingerTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    init {
        if (drawable == null) setImageResource(R.drawable.slr_ic_finger)
    }

    fun startMoving() {
        if (animator?.isRunning == true) return
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -TAP_DISTANCE_DP * resources.displayMetrics.density).apply {
            duration = TAP_DURATION_MS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopMoving() {
        animator?.cancel()
        animator = null
        translationY = 0f
    }

    override fun onDetachedFromWindow() {
        stopMoving()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TAP_DISTANCE_DP = 8f
        const val TAP_DURATION_MS = 500L
    }
}
