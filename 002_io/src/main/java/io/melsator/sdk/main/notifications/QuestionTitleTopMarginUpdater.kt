/*
 * Drives the question title's top margin from an int animator, reassigning the params each frame
 * so the new margin is laid out; QuestionTextRevealEndListener uses it to slide the title upward.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import android.view.ViewGroup

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTitleTopMarginUpdater(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(binding.slQuestionTextTitle) {

            val params = (layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"))
                    as ViewGroup.MarginLayoutParams

            params.apply {
                // Negative values are allowed and shift the title up past where a zero margin
                // would place it.
                topMargin = animator.animatedValue as Int
            }

            layoutParams = params
        }
    }
}
