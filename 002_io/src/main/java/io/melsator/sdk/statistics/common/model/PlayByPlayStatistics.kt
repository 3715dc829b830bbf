package io.melsator.sdk.statistics.common.model

import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime

/**
 * One play of a period-based game (basketball, hockey): the team that made it, when, its text,
 * whether it scored and the score after it.
 */
data class PlayByPlayStatistics(
    val team: EventTeam,
    val eventTime: EventTime,
    val playText: String,
    val scoring: Boolean,
    val homeScore: Int,
    val awayScore: Int,
) {
    /**
     * The game clock of the play as the list shows it.
     */
    fun eventTimeFormat(): String = eventTime.clock
}
