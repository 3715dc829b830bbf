/*
 * Reducer that only marks the state as loading, leaving games untouched.
 */
package io.melsator.sdk.betting

internal object GamesLoadingReducer : (State) -> State {
    override fun invoke(state: State) = state.copy(isLoading = true)
}
