/*
 * Pairs a game with its market entries and an open flag; both are mutable and start as false and
 * an empty list.
 */
package io.melsator.sdk.model.betting

data class GameWithMarkets(
    val game: Game,
    var isMarketOpened: Boolean = false,
    var markets: List<MarketUI> = emptyList()
)
