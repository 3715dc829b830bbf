/*
 * Marks a leaderboard history entry WON or LOST by checking the held question's answers, returning
 * a changed copy of the entry.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.Question

internal class CorrectAnswerHistoryMapper(
    private val question: Question,
) : (LeaderboardHistory) -> LeaderboardHistory {

    override fun invoke(history: LeaderboardHistory): LeaderboardHistory {
        // WON needs one answer both correct and selected; with no answers, LOST.
        val won = question.answers.any { it.correct && it.selected }
        val historyStatus = if (won) HistoryStatus.WON else HistoryStatus.LOST
        return history.copy(status = historyStatus)
    }
}
