/*
 * Receives each PagingData of games from a flow, converts every game with the view model's
 * mapToGameWithMarkets, and stores the result in state while clearing the loading flag.
 */
package io.melsator.sdk.betting

import androidx.paging.PagingData
import androidx.paging.map
import io.melsator.sdk.model.betting.Game
import kotlinx.coroutines.flow.FlowCollector

internal class GamesFlowCollector(private val viewModel: BettingViewModel) : FlowCollector<PagingData<Game>> {
    override suspend fun emit(value: PagingData<Game>) {
        viewModel.updateState {
            it.copy(
                    gamesPagingData = value.map(viewModel::mapToGameWithMarkets),
                    isLoading = false
            )
        }
    }
}
