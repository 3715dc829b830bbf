/*
 * After the title slide ends, hides the title, reveals the pick block and starts two animations
 * together: the pick margin moves from -toTopMargin to toTopMargin, and the lines slide
 * horizontally into place. The lines animator carries RightAnswerColorStartListener, which gets a
 * drawable and a text colour chosen by view.win.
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

 class SwapTitleForPickOnEnd(
     private val binding: SlrItemNotificationPredictionResultBinding,
     private val toTopMargin: Int,
     private val view: NotificationPredictionResultView,
     private val context: Context
 ) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        // The title is hidden before the pick block appears, so only one of them is shown while
        // the margin animates.
        binding.slQuestionTextTitle.invisible()
        binding.slYourPickLL.visible()
        ValueAnimator
            .ofInt(-toTopMargin, toTopMargin)
            .apply {
                duration = view.questionTextAnimationDuration
                addUpdateListener(PickMarginUpdateListener(binding, this))
                interpolator = DecelerateInterpolator()
            }.start()
        // Slide the lines in from the left after a delay
        val tY = getDp(1500f)
        ValueAnimator
            .ofFloat(-tY, 0f)
            .apply {
                // The lines wait one defaultDuration and move for another, so with 600 ms each
                // they come to rest 1200 ms after this callback.
                startDelay = view.defaultDuration
                duration = view.defaultDuration
                addListener(
                    RightAnswerColorStartListener(
                        binding,
                        view,
                        context,
                        if (view.win)
                            R.drawable.slr_ic_game_right_answer
                        else
                            R.drawable.slr_ic_game_wrong_answer,
                        if (view.win)
                            view.resolveTextColor(context)
                        else
                            R.color.slr_black,
                    )
                )
                addUpdateListener(LinesTranslationListener(binding))
                interpolator = DecelerateInterpolator()
            }.start()
    }


    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {}
}
