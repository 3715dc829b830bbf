/*
 * When an animator starts, shows the question text and the question title and animates the title
 * to full opacity and scale over view.questionTextAnimationDuration; the other callbacks do
 * nothing.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextRevealStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: NotificationPredictionResultView
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {

        with(binding.slQuestionText) {

            visible()
        }

        with(binding.slQuestionTextTitle) {

            visible()

            // Only the title is animated; the question text just becomes visible with its current
            // alpha and scale.
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(view.questionTextAnimationDuration)
                .start()
        }
    }
}
