/*
 * Shows the result on the question text. It recolors the question and your-pick texts and anchors
 * the question above the your-pick row. It then clears the question's vertical offset, sets the
 * result text, and pops it from 70% scale to full size and opacity. When the pop finishes and
 * view.win is true, it starts the view's win animation.
 */
package io.melsator.sdk.main.notifications

import android.content.Context

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextRevealRunnable(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val context: Context,
    @ColorRes private val textColor: Int,
    private val view: NotificationPredictionResultView
) : Runnable {

    override fun run() {

        listOf(
            binding.slQuestionText,
            binding.slYourPickTV
        ).forEach {

            it.setTextColor(ContextCompat.getColor(context, textColor))
        }

        with(binding.slQuestionText) {

            // Throws NullPointerException if the view has no layout params, and ClassCastException
            // if its parent is not a ConstraintLayout.
            val params = (layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams"))
                    as ConstraintLayout.LayoutParams

            params.apply {
                bottomToTop = binding.slYourPickLL.id
            }

            // Reassigning the params requests a new layout, so the new bottomToTop constraint
            // takes effect.
            layoutParams = params
            translationY = 0f

            // Alpha is not reset here, so the fade runs from whatever alpha the view already has
            // up to 1.
            scaleX = .7f
            scaleY = .7f

            text = view.resultText

            // A fifth of defaultDuration: 1000 gives a 200 ms pop.
            animate()
                .setDuration(view.defaultDuration / 5)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .withEndAction(object : Runnable {
                    override fun run() {

                        if (view.win) {

                            view.playWinAnimation()

                        }
                    }
                })
                .start()
        }
    }
}
