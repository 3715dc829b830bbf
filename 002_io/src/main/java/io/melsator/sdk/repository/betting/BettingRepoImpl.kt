/*
 * Reads betting data from the backend's in-play gRPC service and maps each reply to domain models.
 * The one-shot reads all go through call, which runs them on the IO dispatcher and turns any
 * exception into a failed Result. Games are paged: the first page is read before the Pager is
 * built, and GamesPagingSource loads the later pages. Only a successful getMarkets adds a game to
 * marketsByGame, and removeMarketUpdates takes it out again. subscribeMarketsUpdates follows the
 * set of game ids in that map, so the markets stream opens only once getMarkets has succeeded for
 * at least one game.
 */
package io.melsator.sdk.repository.betting

import androidx.collection.ArrayMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melsator.inplay.FuturesRequest
import com.melsator.inplay.GamesRequest
import com.melsator.inplay.GamesResponse
import com.melsator.inplay.GamesUpdatesRequest
import com.melsator.inplay.InPlayGrpc
import com.melsator.inplay.LeaguesRequest
import com.melsator.inplay.MarketsRequest
import com.melsator.inplay.MarketsUpdatesRequest
import com.melsator.inplay.SportsRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.League
import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.Sport
import io.melsator.sdk.model.betting.toDomain
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withContext

/**
 * Betting data from the backend's in-play service. Games come a page at a time; the markets of the
 * games whose markets were loaded (and not removed since) follow as one map of game id to markets.
 */
class BettingRepoImpl(
    private val grpcService: GrpcService,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BettingRepo {

    /**
     * Read anew on each use, so every request goes over whatever channel grpcService holds at that
     * moment.
     */
    private val channel get() = grpcService.managedChannel

    /** The markets of the games whose market updates are followed, by game id. */
    private val marketsByGame = MutableStateFlow<Map<String, List<Market>>>(emptyMap())

    override suspend fun getSports(): Result<List<Sport>> = call {
        channel.unaryRpc(InPlayGrpc.getSportsMethod(), SportsRequest.getDefaultInstance()).sportsList.map { it.toDomain() }
    }

    override suspend fun getFutures(leagueId: Long): Result<List<Market>> = call {
        channel.unaryRpc(InPlayGrpc.getFuturesMethod(), FuturesRequest.newBuilder().setLeagueId(leagueId).build())
            .marketsList.map { it.toDomain() }
    }

    override suspend fun getMarkets(gameId: String): Result<List<Market>> = call {
        channel.unaryRpc(InPlayGrpc.getMarketsMethod(), MarketsRequest.newBuilder().setGameId(gameId).build())
            .marketsList.map { it.toDomain() }
    }.onSuccess { markets -> marketsByGame.update { it + (gameId to markets) } }

    override suspend fun getLeague(sportId: Long): Result<List<League>> = call {
        channel.unaryRpc(InPlayGrpc.getLeaguesMethod(), LeaguesRequest.newBuilder().setSportId(sportId).build())
            .leaguesList.map { it.toDomain() }
    }

    /**
     * The first page is read here, so a failing request fails the Result; later pages load as the
     * list scrolls.
     */
    override suspend fun getGamesPaging(
        sport: String,
        leagueId: Long,
        teamId: Long,
        leagues: String,
    ): Result<Flow<PagingData<Game>>> = call {
        val request = GamesRequest.newBuilder()
            .setSport(sport).setLeagueId(leagueId).setTeamId(teamId).setLeagues(leagues).setPageSize(PAGE_SIZE)
            .build()
        // Read eagerly so that a failing first request fails the returned Result instead of
        // showing up later as a paging error.
        val firstPage = fetchGames(request, 0)
        // The Pager may call its factory again on each refresh. Only the first GamesPagingSource
        // receives the page read here, because first is cleared once handed over; later sources
        // fetch page 0 again.
        var first: GamesResponse? = firstPage
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            GamesPagingSource(request, first.also { first = null })
        }.flow
    }

    override fun subscribeGamesUpdate(): Flow<List<Game>> =
        channel.serverStreamingRpc(InPlayGrpc.getGamesUpdatesMethod(), GamesUpdatesRequest.getDefaultInstance())
            .map { response -> response.gamesList.map { it.toDomain() } }
            .flowOn(coroutineDispatcherProvider.io)

    /**
     * Each update replaces the markets of its game and emits the markets of every followed game;
     * an update for a game no longer followed is dropped. The stream is reopened whenever the
     * followed games change.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun subscribeMarketsUpdates(): Flow<ArrayMap<String, List<Market>>> =
        marketsByGame.map { it.keys }.distinctUntilChanged().flatMapLatest { gameIds ->
            if (gameIds.isEmpty()) {
                // With no followed games no stream is opened, and flatMapLatest cancels the stream
                // for the previous set of ids.
                emptyFlow()
            } else {
                channel.serverStreamingRpc(
                    InPlayGrpc.getMarketsUpdatesMethod(),
                    MarketsUpdatesRequest.newBuilder().addAllGameIds(gameIds).build()
                ).mapNotNull { update ->
                    val markets = update.marketsList.map { it.toDomain() }
                    // The map is changed atomically. An update for a game removed after the stream
                    // opened leaves the map as it is and is then filtered out below.
                    val followed = marketsByGame.updateAndGet { current ->
                        if (update.gameId in current) current + (update.gameId to markets) else current
                    }
                    // Each emission is a new ArrayMap copy, so collectors never hold the map that
                    // later updates replace.
                    if (update.gameId in followed) ArrayMap<String, List<Market>>().apply { putAll(followed) } else null
                }
            }
        }.flowOn(coroutineDispatcherProvider.io)

    override suspend fun removeMarketUpdates(gameId: String) {
        // Removing a game changes the set of ids, which reopens the markets stream without it.
        // Removing the last game closes the stream.
        marketsByGame.update { it - gameId }
    }

    private suspend fun fetchGames(request: GamesRequest, page: Int): GamesResponse =
        channel.unaryRpc(InPlayGrpc.getGamesMethod(), request.toBuilder().setPage(page).build())

    /**
     * Every repository read resolves to a Result and never throws to the caller.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(coroutineDispatcherProvider.io) { runCatching { block() } }

    /**
     * Pages are numbered from 0; the first load may start from a page already read.
     */
    private inner class GamesPagingSource(
        private val request: GamesRequest,
        private val firstPage: GamesResponse?,
    ) : PagingSource<Int, Game>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Game> {
            // The initial load has no key and starts at page 0.
            val page = params.key ?: 0
            return try {
                // The prefetched response is used only for page 0. Any other page, or a source
                // built without a prefetched page, goes to the server.
                val response = if (page == 0 && firstPage != null) firstPage else
                    withContext(coroutineDispatcherProvider.io) { fetchGames(request, page) }
                // For example, page 2 with hasMore set gives prevKey 1 and nextKey 3, while page 0
                // without hasMore gives null for both.
                LoadResult.Page(
                    data = response.gamesList.map { it.toDomain() },
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (response.hasMore) page + 1 else null,
                )
            } catch (e: Exception) {
                // A failed load is passed to Paging as an error instead of being thrown.
                LoadResult.Error(e)
            }
        }

        /**
         * Gives the number of the page closest to the anchor (its prevKey plus one). For page 0
         * prevKey is null, so the result is null and the refresh starts again from page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, Game>): Int? =
            state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }

    private companion object {
        /**
         * Used both as the page size sent to the server and as the Pager's page size.
         */
        const val PAGE_SIZE = 20
    }
}
