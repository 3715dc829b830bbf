/*
 * Builds the league filter for a game: "favorites" keeps an empty list, and any other game fetches
 * leagues for sportId and wraps each one as a SelectableValue.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SelectableValue

internal suspend fun BettingViewModel.loadLeagues(game: String, sportId: Long) {
    var leagueList: List<SelectableValue> = emptyList()
    if (game != "favorites") {
        bettingRepo.getLeague(sportId).consume { leagues ->
            leagueList = leagues.map { SelectableValue(it.id, it.name, false) }
        }
    }
    updateState { it.copy(leagueFilter = LeagueFilter(game, leagueList)) }
}
