/*
 * Immutable value type for one game: competitors, schedule, markets, periods, clock and score;
 * gameStatus defaults to null when the caller omits it.
 */
package io.melsator.sdk.model.betting

data class Game(
    val id: String,
    val sport: String,
    val scheduled: String?,
    val name: String,
    val league: String,
    val home: Competitor?,
    val away: Competitor?,
    val scheduledTimestamp: Long,
    val markets: List<Market>?,
    val periods: List<Period>?,
    val eventTime: EventTime?,
    val score: Score?,
    val gameStatus: GameStatus? = null,
)
