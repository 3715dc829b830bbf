package io.melsator.sdk.odds

import androidx.paging.PagingData
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.League
import io.melsator.sdk.model.betting.Market

/**
 * The odds screen's state: the leagues of every sport, the league picked (null: the leagues list
 * shows), its tab, and that league's games and futures.
 */
data class OddsState(
    val leagues: List<League> = emptyList(),
    val league: League? = null,
    val tab: Tab = Tab.GAMES,
    val games: PagingData<Game>? = null,
    val futures: List<Market> = emptyList(),
    val isLoading: Boolean = false,
) {
    enum class Tab { GAMES, FUTURES }
}
