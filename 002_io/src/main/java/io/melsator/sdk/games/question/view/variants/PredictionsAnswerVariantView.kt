/*
 * Supplies shared styling and animation for one answer row in a predictions or polls question, as
 * default methods that implementations get by exposing their root view, border view and main
 * layout. Selection state is shown by drawing a rounded border and tinting the main layout. Every
 * colour is either the caller's primary colour, white, or the resolved wrong-answer colour, with
 * one of three fixed alpha levels applied. Implementations supply showResult and hideResult and
 * can use animateResults and formatPercentage to build them.
 */
package io.melsator.sdk.games.question.view.variants

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.melsator.common.extensions.isAndroidTv
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.colorByAttribute
import io.melsator.sdk.predictions.view.createRoundRect8

interface PredictionsAnswerVariantView {

    var text: String?

    var result: String?

    var view: View

    var icon: String?

    var roundedIcon: String?

    var centeredIcon: String?

    val slrVariantBorder: View
    val slrVariantMainLayout: View

    /**
     * The border uses the primary colour unchanged, while the selected background uses it at
     * alpha20 (51 of 255); implementations may override either.
     */
    fun getSelectionBorderColor(primaryColor: Int): Int = primaryColor

    fun getSelectionBackgroundColor(primaryColor: Int): Int = ColorUtils.setAlphaComponent(
        primaryColor,
        alpha20
    )

    fun select(value: Boolean, primaryColor: Int) {
        val context = slrVariantBorder.context
        slrVariantBorder.background =
            if (value) createRoundRect8(getSelectionBorderColor(primaryColor)) else null
        // Each call replaces the TV focus listener, which captures this call's value. A focused
        // row gets a solid primary tint, and losing focus restores the selected or idle tint from
        // the latest call.
        if (context.isAndroidTv()) {
            view.setOnFocusChangeListener { _, hasFocus ->
                slrVariantMainLayout.backgroundTintList = if (hasFocus) {
                    ColorStateList.valueOf(primaryColor)
                } else {
                    ColorStateList.valueOf(
                        if (value) getSelectionBackgroundColor(primaryColor)
                        else getBackgroundColor()
                    )
                }
            }
        }
        // Set outside the listener so the tint is correct before any focus change, and on devices
        // that are not TV.
        slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (value) getSelectionBackgroundColor(primaryColor)
            else getBackgroundColor()
        )
    }

    /**
     * The idle background is white at alpha10 (25), so it is fainter than the white progress fill
     * at alpha20 (51).
     */
    fun getBackgroundColor(): Int {
        return ColorUtils.setAlphaComponent(
            ContextCompat.getColor(view.context, R.color.slr_white),
            alpha10
        )
    }

    fun getProgressColor(): Int {
        return ColorUtils.setAlphaComponent(
            ContextCompat.getColor(view.context, R.color.slr_white),
            alpha20
        )
    }

    fun getRightAnswerColor(primaryColor: Int): Int {
        return primaryColor
    }

    fun getWrongAnswerColor(): Int {
        return colorByAttribute(
            view.context,
            R.attr.slrPredictionsWrongAnswerColor,
            R.color.slr_red
        )
    }

    /**
     * Wrong, right and polls answers all follow one pattern: backgrounds at alpha20 (51) and
     * progress fills at alpha50 (127) over their base colour.
     */
    fun getWrongAnswerBackgroundColor(): Int {
        return ColorUtils.setAlphaComponent(
            colorByAttribute(
                view.context,
                R.attr.slrPredictionsWrongAnswerColor,
                R.color.slr_red
            ),
            alpha20
        )
    }

    fun getWrongAnswerProgressColor(): Int {
        return ColorUtils.setAlphaComponent(
            colorByAttribute(
                view.context,
                R.attr.slrPredictionsWrongAnswerColor,
                R.color.slr_red
            ),
            alpha50
        )
    }

    fun getRightAnswerBackgroundColor(primaryColor: Int): Int {
        return ColorUtils.setAlphaComponent(primaryColor, alpha20)
    }

    fun getRightAnswerProgressColor(primaryColor: Int): Int {
        return ColorUtils.setAlphaComponent(primaryColor, alpha50)
    }

    fun getPollsAnswerBackgroundColor(primaryColor: Int): Int {
        return ColorUtils.setAlphaComponent(primaryColor, alpha20)
    }

    fun getPollsAnswerProgressColor(primaryColor: Int): Int {
        return ColorUtils.setAlphaComponent(primaryColor, alpha50)
    }

    fun animateResults(startValue: Float, endValue: Float, onEnd: () -> Unit, update: (Float) -> Unit) {
        // Pushes the start value at once, so the view does not keep a stale value until the first
        // animation frame.
        update(startValue)
        ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 400L
            addUpdateListener {
                update(animatedValue as Float)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }
                // Android's ValueAnimator also calls onAnimationEnd after a cancel, so onEnd runs
                // whether the 400 ms decelerating run finishes or is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    onEnd.invoke()
                }
                override fun onAnimationCancel(animation: Animator) {

                }
                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * resultPrc is a percentage that formatPercentage can print. onEnd is meant for the end of the
     * animation, as animateResults reports it.
     */
    fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int, onEnd: () -> Unit)

    fun hideResult()

    /**
     * For example, 12.0 becomes "12.0%" and then "12%", while 12.5 stays "12.5%".
     */
    fun formatPercentage(value: Float): String {
        // Drops a zero decimal part, whichever decimal separator the locale uses
        return (String.format("%.1f", value) + "%")
            .replace(".0", "")
            .replace(",0", "")
    }

    companion object {
        /**
         * toInt truncates, so 25.5 becomes 25, 51.0 stays 51 and 127.5 becomes 127.
         */
        private const val alpha10 = (255F * 0.1F).toInt()
        private const val alpha20 = (255F * 0.2F).toInt()
        private const val alpha50 = (255F * 0.5F).toInt()
    }
}
