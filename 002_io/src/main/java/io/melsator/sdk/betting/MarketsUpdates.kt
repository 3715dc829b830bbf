/*
 * Pairs a game id with its markets, which default to none.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.MarketUI

data class MarketsUpdates(
    val gameId: String,
    val listMarket: List<MarketUI> = emptyList()
)
