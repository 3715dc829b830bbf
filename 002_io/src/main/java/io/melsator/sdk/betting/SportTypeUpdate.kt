/*
 * Reducer that swaps in the new sport type list and empties the markets set in the same copy.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SportType

internal class SportTypeUpdate(private val sportTypesList: List<SportType>): (State) -> State {

    override fun invoke(state: State): State = state.copy(
        sportTypes = sportTypesList,
        markets = emptySet()
    )
}
