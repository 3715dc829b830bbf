/*
 * Reducer that resets the games list to an empty PagingData and ends loading.
 */
package io.melsator.sdk.betting

import androidx.paging.PagingData

internal object GamesEmptyReducer : (State) -> State {
    override fun invoke(state: State) =
        state.copy(
                gamesPagingData = PagingData.empty(),
                isLoading = false
        )
}
