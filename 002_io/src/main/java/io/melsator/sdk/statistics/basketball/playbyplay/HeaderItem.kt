package io.melsator.sdk.statistics.basketball.playbyplay

/**
 * The row that opens a period's plays in the basketball play-by-play list.
 */
data class HeaderItem(val period: Int)
