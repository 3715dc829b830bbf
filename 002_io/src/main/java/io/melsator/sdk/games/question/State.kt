/*
 * Holds one immutable snapshot of a question's display state: its kind, answer variants,
 * selection, timer, answer texts, score and colors. Since it is a data class, updates are new
 * copies, and two snapshots with the same fields compare equal. getPrimaryColor turns the optional
 * color string into a color int.
 */
package io.melsator.sdk.games.question

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import io.melsator.sdk.R

/**
 * Defaults give a fresh state: selected, countDown and countDownMax start at -1, result is null,
 * and isQuestionClosed starts true.
 */
data class State(
    val questionId: String = "",
    val type: Type = Type.TRIVIA,
    val subject: String? = null,
    val variants: List<PredictionVariant> = emptyList(),
    val selected: Int = -1,
    val result: Boolean? = null,
    val logo: String? = null,
    val primaryColor: String? = null,
    val submitted: Boolean = false,
    val initiallyClosed: Boolean = false,
    val timerExpired: Boolean = false,
    val openedFromHistory: Boolean = false,
    val showStats: Boolean = false,
    val fillingAnimationFinished: Boolean = false,
    val answerViewType: AnswerViewType = AnswerViewType.ROW,
    val expiredTrivia: Boolean = false,
    val countDown: Int = -1,
    val countDownMax: Int = -1,
    val answerCorrect: String? = null,
    val answerCorrectDescription: String? = null,
    val answerIncorrect: String? = null,
    val answerIncorrectDescription: String? = null,
    val showAnswer: Boolean = false,
    val showVoteAfterExpired: Boolean = false,
    val toWin : Int = 0,
    val points: Int = 0,
    val settingsPrimaryColor: Int? = null,
    val isQuestionClosed: Boolean = true,
    val explanation: String? = null,
    val selectedVariant: String? = null,
    val finishAnimationPlayed: Boolean = false,
    /** The question was already closed when the screen opened it. */
    val isClosed: Boolean = false,
    /** The answer timer ran out. */
    val expireTimer: Boolean = false,
    /** Index of the variant the user picked, -1 before a pick. */
    val selectOnVariantIndex: Int = -1,
    /** Whether the picked variant is the right one (trivia). */
    val isWon: Boolean = false,
    /** Text of the picked variant. */
    val customAnswerText: String? = null,
    /** The vote shares are shown after the answer was sent. */
    val showVotes: Boolean = false,
) {

    /**
     * A state built without an explicit type is TRIVIA.
     */
    enum class Type { TRIVIA, POLLS, PREDICTIONS, PREDICTIONS_RESULT }

    /**
     * A state built without an explicit answerViewType uses ROW.
     */
    enum class AnswerViewType { ROW, BOX }

    // Falls back to the default blue when primaryColor is missing or can't be parsed.
    fun getPrimaryColor(context: Context): Int =
        runCatching { Color.parseColor(primaryColor) }.getOrNull()
            ?: ContextCompat.getColor(context, R.color.slr_predictions_selected_blue)
}
