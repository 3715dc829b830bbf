package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.TeamRecord

/**
 * What a basketball schedule shows beside an event that has not started: the teams' records.
 */
data class BasketballEventScore(
    val homeTeamRecord: TeamRecord,
    val awayTeamRecord: TeamRecord,
)
