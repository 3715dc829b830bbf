/*
 * State reducer that replaces only the league filter's list with the given values, keeping
 * everything else.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SelectableValue

internal class LeagueFilterUpdate(private val filter: List<SelectableValue>): (State) -> State {
    override fun invoke(state: State): State = state.copy(
        leagueFilter = state.leagueFilter.copy(leagueList = filter)
    )
}
