/*
 * Reducer that drops every market whose gameId matches, stores the remaining markets as a set and
 * clears loading.
 */
package io.melsator.sdk.betting

internal class RemoveGameMarketsReducer(private val viewModel: BettingViewModel,
                                        private val gameId: String) : (State) -> State {
    override fun invoke(state: State) = state.copy(
            isLoading = false,
            markets = viewModel.currentState.markets.filterNot { it.gameId == gameId }.toSet()
    )
}
