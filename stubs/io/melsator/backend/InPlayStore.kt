/*
 * Stands in for the MelsaTor in-play betting data (com.melsator.inplay): the sports, leagues,
 * games, markets and league futures a run or test puts in; a game or market put in again is sent to the open
 * update streams.
 */
package io.melsator.backend

import com.melsator.inplay.League
import com.melsator.inplay.Sport
import com.melsator.inplay.common.Game
import com.melsator.inplay.common.Market

class InPlayStore {
    private val lock = Any()
    private val sports = mutableListOf<Sport>()
    private val leagues = mutableListOf<League>()
    private val games = LinkedHashMap<String, Game>()
    private val markets = HashMap<String, List<Market>>()
    private val futures = HashMap<Long, List<Market>>()
    private val gameListeners = mutableListOf<(Game) -> Unit>()
    private val marketListeners = mutableListOf<(String, List<Market>) -> Unit>()

    fun putSport(sport: Sport) = synchronized(lock) { sports.add(sport) }

    fun putLeague(league: League) = synchronized(lock) { leagues.add(league) }

    /** Adds the game, or replaces the one with its id and sends it to the game update streams. */
    fun putGame(game: Game) {
        val listeners = synchronized(lock) {
            val known = games.put(game.id, game) != null
            if (known) gameListeners.toList() else emptyList()
        }
        listeners.forEach { it(game) }
    }

    /** Sets the game's markets and sends them to the market update streams. */
    fun putMarkets(gameId: String, gameMarkets: List<Market>) {
        val listeners = synchronized(lock) {
            markets[gameId] = gameMarkets
            marketListeners.toList()
        }
        listeners.forEach { it(gameId, gameMarkets) }
    }

    fun sports(): List<Sport> = synchronized(lock) { sports.toList() }

    fun leagues(sportId: Long): List<League> = synchronized(lock) { leagues.filter { it.sportId == sportId } }

    /**
     * The games in the order they were put in, narrowed by each filter given: the sport's name, a
     * league by id or by name (leagues, comma separated), a team playing home or away.
     */
    fun games(sport: String, leagueId: Long, teamId: Long, leagueNames: String): List<Game> = synchronized(lock) {
        val leagueById = leagues.firstOrNull { it.id == leagueId }?.name
        val names = leagueNames.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        games.values.filter { game ->
            (sport.isEmpty() || game.sport == sport) &&
                (leagueId == 0L || game.league == leagueById) &&
                (teamId == 0L || game.home.id == teamId || game.away.id == teamId) &&
                (names.isEmpty() || game.league in names)
        }
    }

    fun markets(gameId: String): List<Market>? = synchronized(lock) { markets[gameId] }

    /** Sets the league's futures (markets of no game). */
    fun putFutures(leagueId: Long, leagueFutures: List<Market>) = synchronized(lock) { futures[leagueId] = leagueFutures }

    fun futures(leagueId: Long): List<Market> = synchronized(lock) { futures[leagueId].orEmpty() }

    internal fun onGame(listener: (Game) -> Unit): () -> Unit {
        synchronized(lock) { gameListeners.add(listener) }
        return { synchronized(lock) { gameListeners.remove(listener) } }
    }

    internal fun onMarkets(listener: (String, List<Market>) -> Unit): () -> Unit {
        synchronized(lock) { marketListeners.add(listener) }
        return { synchronized(lock) { marketListeners.remove(listener) } }
    }
}
