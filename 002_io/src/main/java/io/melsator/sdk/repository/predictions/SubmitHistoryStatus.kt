package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.model.predictions.LeaderboardHistory

internal class SubmitHistoryStatus(private val isRight: Boolean?) :
    (LeaderboardHistory) -> LeaderboardHistory {
    override fun invoke(it: LeaderboardHistory): LeaderboardHistory {
        // A null isRight keeps the current status unchanged; true maps to WON and false to LOST.
        val newStatus = isRight?.let { rightAnswer ->
            if (rightAnswer) HistoryStatus.WON else HistoryStatus.LOST
        } ?: it.status
        // Keeps the first three properties, sets the status and resets the fifth property to false
        return it.copy(it.component1(), it.component2(), it.component3(), newStatus, false)
    }
}
