/*
 * Moves a progress bar from its inflated layout between 0 and 100. forwardAnimator and
 * backwardAnimator each return a new animator that has not been started, so the caller must start
 * it. setFullProgress jumps to 100 with no animation.
 */
package io.melsator.sdk.predictions.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrRightArrowViewBinding

internal class RightArrowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrRightArrowViewBinding.inflate(
        LayoutInflater.from(context),
        this)

    /**
     * Each call builds a separate animator whose update listener writes every frame's value into
     * the progress bar.
     */
    private fun animate(start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)

        // The duration is in milliseconds, and the interpolator starts and ends slowly.
        animator.duration = 400
        animator.addUpdateListener {
            // The animated value is an Int because the animator was made with ofInt.
            binding.slProgress.progress = animator.animatedValue as Int
        }
        animator.interpolator = AccelerateDecelerateInterpolator()

        return animator
    }

    fun setFullProgress() {
        binding.slProgress.progress = 100
    }

    fun forwardAnimator()
            = animate(0, 100)

    fun backwardAnimator()
            = animate(100, 0)
}
