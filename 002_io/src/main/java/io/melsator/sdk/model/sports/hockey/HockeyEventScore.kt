package io.melsator.sdk.model.sports.hockey

import io.melsator.sdk.model.sports.TeamRecord

/**
 * What a hockey schedule shows beside an event: the teams' records.
 */
data class HockeyEventScore(
    val homeTeamRecord: TeamRecord,
    val awayTeamRecord: TeamRecord,
)
