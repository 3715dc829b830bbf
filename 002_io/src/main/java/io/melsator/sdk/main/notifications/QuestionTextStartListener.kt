/*
 * Starts a margin animation for the question text when the animator it listens to starts. It
 * animates slQuestionText's top margin from its current value to toTopMargin and passes each frame
 * to QuestionTopMarginStartUpdateListener.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class QuestionTextStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) { }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {
        // If the layout params are not MarginLayoutParams, the start value falls back to 0.
        val layoutParams = binding.slQuestionText.layoutParams as? ViewGroup.MarginLayoutParams
        val topMargin = layoutParams?.topMargin ?: 0
        // No duration or interpolator is set here, so the ValueAnimator defaults apply.
        ValueAnimator.ofInt(topMargin, toTopMargin)
            .apply {
                addUpdateListener(
                    QuestionTopMarginStartUpdateListener(
                        binding,
                        this
                    )
                )
            }.start()

    }
}
