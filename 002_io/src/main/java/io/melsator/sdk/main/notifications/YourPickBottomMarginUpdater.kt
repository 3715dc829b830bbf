/*
 * Animates the bottom margin of the your-pick row from an int animator, writing each frame's value
 * into its ConstraintLayout params and reassigning them so the row is laid out again.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class YourPickBottomMarginUpdater(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(binding.slYourPickLL) {

            // Throws if the row has no layout params or its parent is not a ConstraintLayout.
            val params = (layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams"))
                    as ConstraintLayout.LayoutParams

            params.apply {
                bottomMargin = animator.animatedValue as Int
            }

            layoutParams = params
        }
    }
}
