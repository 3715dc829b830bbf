/*
 * Reducer that sets the loading flag while markets are loading.
 */
package io.melsator.sdk.betting

internal object MarketsLoadingReducer : (State) -> State {
    override fun invoke(state: State) = state.copy(isLoading = true)
}
