/*
 * When the animator it listens to starts, shows the question text and its title, then animates the
 * title to full opacity and scale over questionTextAnimationDuration.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 class QuestionTitleShowOnStart(
     private val binding: SlrItemNotificationPredictionResultBinding,
     private val view: NotificationPredictionResultView
 ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {
        binding.slQuestionText.visible()
        binding.slQuestionTextTitle.visible()
        // This only changes anything on screen if the title was left faded or shrunk beforehand.
        binding.slQuestionTextTitle.animate()
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setDuration(view.questionTextAnimationDuration)
            .start()
    }
}
