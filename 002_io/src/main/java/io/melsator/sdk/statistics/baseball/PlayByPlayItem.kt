package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.baseball.BaseballPlayDetail

/**
 * A row of the baseball play-by-play list; viewType picks its layout (0 header, 1 play, 2 summary).
 */
sealed class PlayByPlayItem(val viewType: Int)

/**
 * The start of a half-inning: the batting team, the inning and its summary text.
 */
data class HeaderItem(val team: EventTeam, val inning: Int, val playText: String) : PlayByPlayItem(0)

data class DetailsItem(val details: BaseballPlayDetail) : PlayByPlayItem(1)

/**
 * The end of a half-inning: its runs, hits and errors.
 */
data class SummaryItem(val runs: Int, val errors: Int, val hits: Int) : PlayByPlayItem(2)
