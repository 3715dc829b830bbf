/*
 * Reducer that clears the loading flag once markets are loaded.
 */
package io.melsator.sdk.betting

internal object MarketsLoadedReducer : (State) -> State {
    override fun invoke(state: State) = state.copy(isLoading = false)
}
