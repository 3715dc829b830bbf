/*
 * Merges each emitted list of refreshed games into the view model's paged games, then stores the
 * mapped paging data back through updateState.
 */
package io.melsator.sdk.betting

import androidx.paging.map
import io.melsator.sdk.model.betting.Game
import kotlinx.coroutines.flow.FlowCollector

internal class GameMarketsCollector(
    private val viewModel: BettingViewModel,
) : FlowCollector<List<Game>> {
    override suspend fun emit(value: List<Game>) {
        val data = viewModel.currentState.gamesPagingData.map { prevGameWithMarkets ->
            val updatedGame = value.find { it.id == prevGameWithMarkets.game.id }
            // A game missing from the emitted list keeps its previous entry, and the first id
            // match wins.
            updatedGame?.let { viewModel.mapToGameWithMarkets(it) } ?: prevGameWithMarkets
        }

        viewModel.updateState { it.copy(gamesPagingData = data) }
    }
}
