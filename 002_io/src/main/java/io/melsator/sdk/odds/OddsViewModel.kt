package io.melsator.sdk.odds

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.model.betting.League
import io.melsator.sdk.model.sdksettings.BettingFavorite
import io.melsator.sdk.model.sdksettings.BettingFavoriteType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.betting.BettingRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The odds screen (OddsFragment): the leagues of every sport; the league picked (at start the
 * host's favourite league, if one is among them) with its games and its futures.
 */
internal class OddsViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val bettingRepo: BettingRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<OddsState>(OddsState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    val leagues = stateSlice { leagues }
    val league = stateSlice { league }
    val tab = stateSlice { tab }
    val games = stateSlice { games }
    val futures = stateSlice { futures }
    val isLoading = stateSlice { isLoading }

    private var leagueJob: Job? = null
    private var initJob: Job? = null

    fun init(favorites: List<BettingFavorite>?) {
        if (initJob != null) return
        initJob = viewModelScope.launch {
            updateState { copy(isLoading = true) }
            bettingRepo.getSports().consume { sports ->
                val leagues = sports.flatMap { sport -> bettingRepo.getLeague(sport.id).getOrDefault(emptyList()) }
                updateState { copy(leagues = leagues) }
                favorites?.firstOrNull { it.type == BettingFavoriteType.BETTING_FAVORITE_TYPE_LEAGUE }
                    ?.let { favorite -> leagues.firstOrNull { it.id == favorite.id } }
                    ?.let { selectLeague(it) }
            }
            updateState { copy(isLoading = false) }
        }
    }

    /** Picks a league (loading its games and futures), or with null goes back to the leagues. */
    fun selectLeague(league: League?) {
        leagueJob?.cancel()
        updateState { copy(league = league, tab = OddsState.Tab.GAMES, games = null, futures = emptyList()) }
        league ?: return
        leagueJob = viewModelScope.launch {
            launch {
                bettingRepo.getFutures(league.id).consume { futures -> updateState { copy(futures = futures) } }
            }
            bettingRepo.getGamesPaging(sport = "", leagueId = league.id, teamId = 0, leagues = "").consume { flow ->
                flow.cachedIn(this@launch).collect { games -> updateState { copy(games = games) } }
            }
        }
    }

    fun selectTab(tab: OddsState.Tab) {
        updateState { copy(tab = tab) }
    }

    /** The betting screen's favourites for the picked league: its games with their markets. */
    fun bettingFavorites(): Array<BettingFavorite> = currentState.league
        ?.let { arrayOf(BettingFavorite(it.name, id = it.id, type = BettingFavoriteType.BETTING_FAVORITE_TYPE_LEAGUE)) }
        ?: emptyArray()
}
