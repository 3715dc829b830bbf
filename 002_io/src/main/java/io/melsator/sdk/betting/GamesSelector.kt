/*
 * Selector that reads the current games PagingData out of a state.
 */
package io.melsator.sdk.betting

import androidx.paging.PagingData
import io.melsator.sdk.model.betting.GameWithMarkets

internal object GamesSelector : (State) -> PagingData<GameWithMarkets> {
    override fun invoke(state: State) = state.gamesPagingData
}
