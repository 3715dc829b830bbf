/*
 * Styles the notification as a result when the animator it is attached to starts. It gives the
 * card a 3 dp stroke colored by win or loss and shows the gradient layer. It then starts two view
 * animations whose end actions carry the sequence on: the pick icon shrinks to zero before
 * YourPickEndAction gets the drawable id, and the question text rises and fades before
 * QuestionTextEndAction gets the text color.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.content.Context
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class ResultStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: NotificationPredictionResultView,
    private val context: Context,
    private val resId: Int,
    private val textColor: Int
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {
        binding.slNotification.setStrokeWidth(getDp(3F).toFloat())
        // On a win, the color comes from the theme attribute slrPredictionsResultStrokeColor, with
        // slr_colorPrimary passed as the default. On a loss, a fixed gray resource is used.
        binding.slNotification.setStrokeColor(
            if (view.win) {
                context.resoleAttributeResId(
                    R.attr.slrPredictionsResultStrokeColor,
                    R.color.slr_colorPrimary
                )
            } else {
                R.color.slr_gray_a6
            }
        )
        binding.slGradientFL.visible()

        // The delays are fractions of defaultDuration. For example, 1000 gives 200 for the icon
        // and 250 for the text. The icon keeps the default duration, while the text runs for a
        // quarter of defaultDuration.
        binding.slYourPickIV.animate().setStartDelay(view.defaultDuration / 5)
            .scaleX(0f).scaleY(0f).withEndAction(YourPickEndAction(binding, resId, view))
            .start()

        binding.slQuestionText.animate().setStartDelay(view.defaultDuration / 4)
            .setDuration(view.defaultDuration / 4)
            .translationY(-50f).alpha(0f)
            .withEndAction(QuestionTextEndAction(binding, context, textColor, view))
            .start()
    }
}
