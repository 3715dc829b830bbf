/*
 * Holds a game name and its selectable leagues, both empty by default.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SelectableValue

data class LeagueFilter(
    val game : String = "",
    val leagueList : List<SelectableValue> = emptyList()
)
