/*
 * Stands in for the MelsaTor in-play service (inplay.InPlay): sports, leagues, games a page at a
 * time, a game's markets, a league's futures, and update streams of games and of the markets of the games asked for,
 * all answered from the InPlayStore.
 */
package io.melsator.backend

import com.melsator.inplay.FuturesRequest
import com.melsator.inplay.GamesRequest
import com.melsator.inplay.GamesResponse
import com.melsator.inplay.GamesUpdatesRequest
import com.melsator.inplay.GamesUpdatesResponse
import com.melsator.inplay.InPlayGrpc
import com.melsator.inplay.LeaguesRequest
import com.melsator.inplay.LeaguesResponse
import com.melsator.inplay.MarketsRequest
import com.melsator.inplay.MarketsResponse
import com.melsator.inplay.MarketsUpdatesRequest
import com.melsator.inplay.MarketsUpdatesResponse
import com.melsator.inplay.SportsRequest
import com.melsator.inplay.SportsResponse
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver

internal class InPlayService(private val store: InPlayStore) : InPlayGrpc.InPlayImplBase() {

    override fun sports(request: SportsRequest, out: StreamObserver<SportsResponse>) =
        out.reply(SportsResponse.newBuilder().addAllSports(store.sports()).build())

    override fun leagues(request: LeaguesRequest, out: StreamObserver<LeaguesResponse>) =
        out.reply(LeaguesResponse.newBuilder().addAllLeagues(store.leagues(request.sportId)).build())

    override fun games(request: GamesRequest, out: StreamObserver<GamesResponse>) {
        val all = store.games(request.sport, request.leagueId, request.teamId, request.leagues)
        val size = if (request.pageSize > 0) request.pageSize else all.size.coerceAtLeast(1)
        val from = request.page * size
        val page = all.drop(from).take(size)
        out.reply(GamesResponse.newBuilder().addAllGames(page).setHasMore(from + size < all.size).build())
    }

    override fun markets(request: MarketsRequest, out: StreamObserver<MarketsResponse>) {
        val markets = store.markets(request.gameId) ?: return out.onError(notFound("markets of ${request.gameId}"))
        out.reply(MarketsResponse.newBuilder().addAllMarkets(markets).build())
    }

    /** The league's futures; none for a league without them. */
    override fun futures(request: FuturesRequest, out: StreamObserver<MarketsResponse>) =
        out.reply(MarketsResponse.newBuilder().addAllMarkets(store.futures(request.leagueId)).build())

    /** Stays open and sends each game put in again. */
    override fun gamesUpdates(request: GamesUpdatesRequest, out: StreamObserver<GamesUpdatesResponse>) {
        val stream = out as ServerCallStreamObserver<GamesUpdatesResponse>
        val remove = store.onGame { game -> stream.send(GamesUpdatesResponse.newBuilder().addGames(game).build()) }
        stream.setOnCancelHandler { remove() }
    }

    /** Stays open and sends the new markets of the games asked for. */
    override fun marketsUpdates(request: MarketsUpdatesRequest, out: StreamObserver<MarketsUpdatesResponse>) {
        val stream = out as ServerCallStreamObserver<MarketsUpdatesResponse>
        val gameIds = request.gameIdsList.toSet()
        val remove = store.onMarkets { gameId, markets ->
            if (gameId in gameIds) {
                stream.send(MarketsUpdatesResponse.newBuilder().setGameId(gameId).addAllMarkets(markets).build())
            }
        }
        stream.setOnCancelHandler { remove() }
    }

    /** Sends one response; updates may come from several threads at once. */
    private fun <T> ServerCallStreamObserver<T>.send(value: T) = synchronized(this) {
        if (!isCancelled) onNext(value)
    }
}
