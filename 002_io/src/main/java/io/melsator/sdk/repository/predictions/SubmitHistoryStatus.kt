/*
 * Function object that marks a leaderboard history entry as answered, mapping the submitted
 * answer's correctness to a status and returning an updated copy.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.model.predictions.LeaderboardHistory

internal class SubmitHistoryStatus(private val isRight: Boolean?) :
    (LeaderboardHistory) -> LeaderboardHistory {
    override fun invoke(history: LeaderboardHistory): LeaderboardHistory {
        // For example, true gives WON and false gives LOST, while null keeps the entry's current
        // status.
        val newStatus = isRight?.let { rightAnswer ->
            if (rightAnswer) HistoryStatus.WON else HistoryStatus.LOST
        } ?: history.status
        // Keeps the other properties, sets the status and resets canAnswer to false
        return history.copy(status = newStatus, canAnswer = false)
    }
}
