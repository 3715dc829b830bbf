package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.EventTeam

/**
 * One half-inning of a baseball game: the batting team, the inning, its summary text, its plays and
 * the runs, hits and errors it ended with.
 */
data class BaseballPlayByPlayStatistics(
    val team: EventTeam,
    val inning: Int,
    val playText: String,
    val details: List<BaseballPlayDetail>,
    val runs: Int,
    val hits: Int,
    val errors: Int,
)

/**
 * One play and the score after it; scoring marks a play that brought in a run.
 */
data class BaseballPlayDetail(
    val playText: String,
    val scoring: Boolean,
    val scoreHome: Int,
    val scoreAway: Int,
)
