package io.melsator.sdk.model.sports

/**
 * Where an event stands: the game clock as the feed gives it and the number of the current period
 * (quarter, inning, period).
 */
data class EventTime(
    val clock: String,
    val period: Int,
)
