/*
 * When the prediction-result animation starts, this listener restyles the notification border by
 * win or loss and reveals the gradient. It then shrinks the pick icon and lifts and fades the
 * question text. Each finished animation goes to PredictionResultIconEndAction or
 * PredictionResultTextEndAction, which carry on the sequence. Only onAnimationStart does any work.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.content.Context

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class PredictionResultStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: NotificationPredictionResultView,
    private val context: Context?,
    private val resId: Int,
    private val textColor: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

        with(binding) {
            slNotification.strokeWidth = getDp(3f).toFloat()
            // A win takes the stroke color from the theme attribute, falling back to the primary
            // color, and context must be non-null only on this branch; a loss always uses the
            // fixed gray.
            slNotification.strokeColor = if (view.win) context!!.resoleAttributeResId(
                R.attr.slrPredictionsResultStrokeColor, R.color.slr_colorPrimary
            ) else R.color.slr_gray_a6

            slGradientFL.visible()

            // Delays come from view.defaultDuration: with 1000 ms the icon starts shrinking after
            // 200 ms, and the text starts after 250 ms and runs for 250 ms.
            slYourPickIV.animate().setStartDelay(view.defaultDuration / 5).scaleX(0.0f)
                .scaleY(0.0f)
                .withEndAction(
                    PredictionResultIconEndAction(binding, resId, view)
                ).start()

            slQuestionText.animate().setStartDelay(view.defaultDuration / 4)
                .setDuration(view.defaultDuration / 4).translationY(-50f).alpha(0.0f)
                .withEndAction(
                    PredictionResultTextEndAction(
                        binding, context, textColor, view
                    )
                )
                .start()
        }
    }

    /**
     * End, cancel and repeat need no handling, because the follow-up steps hang off the child
     * animations' end actions.
     */
    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
