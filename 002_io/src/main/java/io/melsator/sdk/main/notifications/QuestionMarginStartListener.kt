/*
 * When the animator it listens to starts, launches an int animation from the question text's
 * current top margin to toTopMargin and feeds each frame to QuestionMarginUpdateListener.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 class QuestionMarginStartListener(
     private val binding: SlrItemNotificationPredictionResultBinding,
     private val toTopMargin: Int,
 ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {
        ValueAnimator
            .ofInt(
                (
                    binding.slQuestionText.layoutParams as?
                    ViewGroup.MarginLayoutParams
                )?.topMargin ?: 0, toTopMargin
            ).apply {
                addUpdateListener(QuestionMarginUpdateListener(binding, this))
            }.start()
    }
}
