/*
 * Runs the next phase of the prediction-result animation once the animator it listens to has
 * ended. It hides the question title, shows the pick layout, and starts two animators together.
 * One moves the question's top margin through QuestionTopMarginEndUpdateListener. The other, after
 * a delay, moves a float value to zero through FloatAnimationUpdateListener and passes a drawable
 * and color chosen by win or loss to ResultStartListener. Its timing comes from the
 * NotificationPredictionResultView it is given, and its other callbacks do nothing.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class AnswerRevealEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int,
    private val view: NotificationPredictionResultView,
    private val context: Context
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        binding.slQuestionTextTitle.invisible()
        binding.slYourPickLL.visible()

        // The range is symmetric, so a toTopMargin of 40 animates from -40 to 40 and crosses zero
        // halfway.
        ValueAnimator.ofInt(-toTopMargin, toTopMargin)
            .also {
                it.duration = view.questionTextAnimationDuration
                it.addUpdateListener(
                    QuestionTopMarginEndUpdateListener(
                        binding,
                        it
                    )
                )
                it.interpolator = DecelerateInterpolator()
            }.start()

        // startDelay equals duration, so this starts once defaultDuration has passed and ends at
        // twice that. The start value is 1500 dp converted by getDp and negated.
        ValueAnimator.ofFloat(-getDp(1500f).toFloat(), 0f)
            .also {
                it.startDelay = view.defaultDuration
                it.duration = view.defaultDuration
                // view.win is read once, here, when the animator is built, so the icon and color
                // stay fixed for this run.
                val res = if (view.win) {
                    R.drawable.slr_ic_game_right_answer
                } else R.drawable.slr_ic_game_wrong_answer

                val color = if (view.win) {
                    view.resolveTextColor(context)
                } else R.color.slr_black

                it.addListener(
                    ResultStartListener(
                        binding,
                        view,
                        context,
                        res,
                        color
                    )
                )
                it.addUpdateListener(FloatAnimationUpdateListener(binding))
                it.interpolator = DecelerateInterpolator()
            }.start()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
