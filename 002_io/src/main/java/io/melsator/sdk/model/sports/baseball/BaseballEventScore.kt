package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.TeamRecord

/**
 * The state of a baseball game beside its score: outs, the inning and its half (inningDivision,
 * "Top"/"Bottom"), a delay and its reason, how many bases are taken, and the teams' records.
 */
data class BaseballEventScore(
    val outs: Int,
    val inning: Int,
    val inningDivision: String?,
    val delayed: Boolean,
    val reasonForDelay: String?,
    val takenBases: Int,
    val homeTeamRecord: TeamRecord,
    val awayTeamRecord: TeamRecord,
)
