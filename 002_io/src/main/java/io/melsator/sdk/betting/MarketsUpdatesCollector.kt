/*
 * Turns each emitted map of game id to markets into the state's set of MarketsUpdates. Every
 * market is wrapped in a fresh MarketUI, and isOpened is carried over from the entry with the same
 * game id and market id in the previous state.
 */
package io.melsator.sdk.betting

import androidx.collection.ArrayMap
import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.MarketUI
import kotlinx.coroutines.flow.FlowCollector

internal class MarketsUpdatesCollector(
    private val viewModel: BettingViewModel,
) : FlowCollector<ArrayMap<String, List<Market>>> {
    override suspend fun emit(value: ArrayMap<String, List<Market>>) {
        // This is read before updateState so the lookup sees the markets this emission replaces;
        // if game g1's market m1 was opened, its new MarketUI is opened too.
        val staleMarkets = viewModel.currentState.markets
        viewModel.updateState { state ->
            state.copy(
                markets = value.map { (gameId, markets) ->
                    MarketsUpdates(
                        gameId = gameId,
                        listMarket = markets.map {
                            // keep the opened state of a market that was already shown
                            MarketUI(it).also { m ->
                                if (staleMarkets.isNotEmpty()) staleMarkets
                                    .find { it.gameId == gameId }
                                    ?.listMarket
                                    ?.find { it.market.id == m.market.id }
                                    ?.let { sm -> m.isOpened = sm.isOpened }
                            }
                        }
                    )
                }.toSet()
            )
        }
    }
}
