package io.melsator.sdk.model.sports

/**
 * The score of one period of an event; periods are found by their number.
 */
data class EventPeriod(
    val number: Int,
    val homeScore: Int,
    val awayScore: Int,
)
