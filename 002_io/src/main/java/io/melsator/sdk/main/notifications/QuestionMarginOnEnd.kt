/*
 * When the animator it listens to ends, chains an int animation that moves the question area from
 * toTopMargin up past the title. QuestionMarginStartListener fires as it starts,
 * TitleMarginUpdateListener gets each frame and SwapTitleForPickOnEnd runs when it ends.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 class QuestionMarginOnEnd(
     private val toTopMargin: Int,
     private val binding: SlrItemNotificationPredictionResultBinding,
     private val view: NotificationPredictionResultView,
     private val context: Context
 ) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        ValueAnimator
            .ofInt(toTopMargin, -binding.slQuestionTextTitle.height)
            .apply {
                // The values hold still for flagDuration before they start changing.
                startDelay = view.flagDuration
                duration = view.questionTextAnimationDuration
                addListener(QuestionMarginStartListener(binding, toTopMargin))
                addUpdateListener(TitleMarginUpdateListener(binding, this))
                addListener(SwapTitleForPickOnEnd(binding, toTopMargin, view, context))
            }
            .start()
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {}
}
