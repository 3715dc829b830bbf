package io.melsator.sdk.model.sports

/**
 * Scores and periods of one event; only winnerTeamId among the team IDs may be null.
 */
data class Event(
    /**
     * Event ID
     */
    val id: Long,
    val leagueId: Long,
    val homeTeamId: Long,
    val awayTeamId: Long,
    val winnerTeamId: Long?,
    /**
     * Home team score
     */
    val homeScore: Int,
    /**
     * Visiting team score
     */
    val awayScore: Int,
    val periods: List<EventPeriod>,
    /**
     * Number of period within the event.
     */
    val periodsCount: Int
)
