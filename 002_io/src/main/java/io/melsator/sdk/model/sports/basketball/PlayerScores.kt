package io.melsator.sdk.model.sports.basketball

/**
 * One player's line in a basketball box score; a figure the feed doesn't give is null (shown as
 * "-"). minutes may carry a fraction.
 */
data class PlayerScores(
    val jersey: Int,
    val name: String,
    val points: Int?,
    val assists: Int?,
    val rebounds: Int?,
    val minutes: Double?,
)
