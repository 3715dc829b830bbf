/*
 * On each frame, copies the given animator's int value into the question text's top margin and
 * reassigns the layout params so the view is laid out again.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import android.view.ViewGroup

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextTopMarginUpdater(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(binding.slQuestionText) {

            val params = (layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"))
                    as ViewGroup.MarginLayoutParams

            params.apply {
                // Reads the constructor's animator, not the callback argument, so both must be the
                // same int animator.
                topMargin = animator.animatedValue as Int
            }

            layoutParams = params
        }
    }
}
