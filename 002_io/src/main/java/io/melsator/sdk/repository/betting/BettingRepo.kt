/*
 * Defines the betting data contract: suspend lookups that return a Result for sports, leagues,
 * game markets and league futures, a paged stream of games, and non-suspending flows of game and
 * market updates.
 */
package io.melsator.sdk.repository.betting

import androidx.collection.ArrayMap
import androidx.paging.PagingData
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.League
import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.Sport
import kotlinx.coroutines.flow.Flow

interface BettingRepo {

    suspend fun getSports(): Result<List<Sport>>

    suspend fun getMarkets(gameId: String): Result<List<Market>>

    /** The league's futures: its markets on the season's outcomes, which belong to no game. */
    suspend fun getFutures(leagueId: Long): Result<List<Market>>

    suspend fun getLeague(sportId: Long): Result<List<League>>

    /**
     * The Result wraps the flow itself, so a failure shows up before any page is collected.
     */
    suspend fun getGamesPaging(
        sport: String,
        leagueId: Long,
        teamId: Long,
        leagues: String,
    ): Result<Flow<PagingData<Game>>>

    fun subscribeGamesUpdate(): Flow<List<Game>>

    /**
     * Each emission maps String keys to lists of markets.
     */
    fun subscribeMarketsUpdates(): Flow<ArrayMap<String, List<Market>>>

    suspend fun removeMarketUpdates(gameId: String)
}
