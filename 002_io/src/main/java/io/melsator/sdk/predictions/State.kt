/*
 * Holds the data and display flags for a single prediction item as an immutable value. Every field
 * has a default, so an empty State() can be built and later states derived from it with the
 * data-class copy. The only behaviour is turning the stored color string into an Android color
 * int, with a resource fallback.
 */
package io.melsator.sdk.predictions

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import io.melsator.sdk.R

/**
 * Every property is a val, so any change means a new instance. The defaults of -1 for selected,
 * countDown and countDownMax lie outside any list index and any real count.
 */
data class State(
    val predictionId: String = "",
    val type: Type = Type.TRIVIA,
    val subject: String? = null,
    val variants: List<PredictionVariant> = emptyList(),
    val selected: Int = -1,
    val result: Boolean? = null,
    val logo: String? = null,
    val primaryColor: String? = null,
    val submitted: Boolean = false,
    val showPopup: Boolean = false,
    val showPopupAfterSubmit: Boolean = false,
    val initiallyClosed: Boolean = false,
    val timerExpired: Boolean = false,
    val isPopupTransparent: Boolean = true,
    val backToPickHistory: Boolean = false,
    val showStats: Boolean = false,
    val fillingAnimationFinished: Boolean = false,
    val answerViewType: AnswerViewType = AnswerViewType.ROW,
    val countDown: Int = -1,
    val countDownMax: Int = -1,
    val expiredTrivia: Boolean = false,
    val expiredTriviaHintClosed: Boolean = false,
    val answerCorrect: String? = null,
    val answerCorrectDescription: String? = null,
    val answerIncorrect: String? = null,
    val answerIncorrectDescription: String? = null,
    val showAnswer: Boolean = false,
    val toWin: Int = 0,
    val points: Int = 0,
    val settingsPrimaryColor: Int? = null,
    val pointsStartSide: Boolean = false,
) {
    enum class Type {
        TRIVIA, POLLS, PREDICTIONS, PREDICTIONS_RESULT
    }

    enum class AnswerViewType {
        ROW, BOX
    }

    // Falls back to the default blue when the color string is missing or can't be parsed.
    fun getPrimaryColor(context: Context): Int {
        // Both failure paths give null here. A null primaryColor skips parseColor through let. A
        // string parseColor can't read makes it throw IllegalArgumentException, which runCatching
        // catches and getOrNull turns into null.
        val color = kotlin.runCatching { primaryColor?.let { Color.parseColor(it) } }.getOrNull()
        return color ?: ContextCompat.getColor(context, R.color.slr_predictions_selected_blue)
    }
}
