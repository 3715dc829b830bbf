/*
 * Fills the question screen's timer and "to win" badge from its State: the ring follows the answer
 * countdown (in the finish colour for the last 15 seconds, at 0 once a trivia expired), and the
 * points to win show for timed trivia and for a picked prediction.
 */
package io.melsator.sdk.games.question.view

import androidx.core.content.ContextCompat
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.games.question.State
import io.melsator.sdk.predictions.view.PredictionsToWinPointsView

internal fun PredictionsToWinPointsView.update(state: State) {
    if (state.countDownMax <= 0 && !state.expiredTrivia) {
        timerVisible = false
    } else {
        timerVisible = true
        circleNumber = if (state.expiredTrivia) 0 else state.countDown
        if (state.expiredTrivia) {
            pointsTextColor = ContextCompat.getColor(context, R.color.slr_predictions_zero_points)
        }
        // e.g. 7 of 30 seconds left fills 23% of the ring.
        val percent = if (state.expiredTrivia) 0 else state.countDown * 100 / state.countDownMax
        val color = if (state.countDown <= 15) {
            colorByAttribute(context, R.attr.slrPredictionsTimerFinishColor, R.color.slr_predictions_result_loose)
        } else {
            colorByAttribute(context, R.attr.slrPredictionsTimerColor, R.color.slr_predictions_selected_blue)
        }
        setCirclePrc(percent, color)
    }
    when (state.type) {
        State.Type.TRIVIA -> {
            toWinVisible = state.toWin > 0 && state.countDownMax > 0 || state.expiredTrivia
            toWinText = resources.getString(R.string.slr_predictions_to_win)
            pointsText = resources.getString(R.string.slr_predictions_to_win_points, state.toWin)
        }
        State.Type.PREDICTIONS -> {
            toWinVisible = state.selected != -1
            if (toWinVisible) {
                toWinText = resources.getString(R.string.slr_predictions_to_win)
                pointsText = resources.getString(R.string.slr_predictions_to_win_points, state.toWin)
            }
        }
        else -> toWinVisible = false
    }
    visibleIf(toWinVisible || timerVisible)
}
