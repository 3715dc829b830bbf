/*
 * Wraps a game's markets as MarketUI items, adds them to the state's market set and ends loading.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.MarketUI

private suspend fun BettingViewModel.addMarkets(gameKey: String, markets: List<Market>) {
    // Works on a copy so the current state's set is untouched until updateState applies the new
    // one.
    val mutableSet = currentState.markets.toMutableSet()
    mutableSet.add(
        MarketsUpdates(
            gameId = gameKey,
            listMarket = markets.map(::MarketUI)
        )
    )
    updateState { copy(isLoading = false, markets = mutableSet) }
}
