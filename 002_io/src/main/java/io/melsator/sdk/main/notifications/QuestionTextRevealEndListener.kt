/*
 * When the reveal animator ends, chains a second animator that moves the question title's top
 * margin from toTopMargin to minus the title's height. That slide waits view.flagDuration, lasts
 * view.questionTextAnimationDuration, and hands its start and end to the slide listeners.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextRevealEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int,
    private val view: NotificationPredictionResultView,
    private val context: Context
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        ValueAnimator
            .ofInt(toTopMargin, -binding.slQuestionTextTitle.height)
            .apply {
                startDelay = view.flagDuration
                duration = view.questionTextAnimationDuration
                addListener(QuestionTextSlideStartListener(binding, toTopMargin))
                // The updater reads this animator's value, so it is given this same int animator.
                addUpdateListener(QuestionTitleTopMarginUpdater(binding, this))
                addListener(
                    QuestionTextSlideEndListener(
                        binding,
                        toTopMargin,
                        view,
                        context
                    )
                )
                start()
            }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
