/*
 * Moves the lines view sideways on each frame by copying the animator's value into its
 * translationX.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class LinesTranslationUpdater(
    private val binding: SlrItemNotificationPredictionResultBinding
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Requires a float-valued animator, or this cast throws.
        binding.slLinesV.translationX = animation.animatedValue as Float
    }
}
