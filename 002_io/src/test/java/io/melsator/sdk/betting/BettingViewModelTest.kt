/*
 * Builds the betting view model directly, with repositories that throw on any call, and checks
 * three rules. One is the favorite request pair. Another is how an incoming map of markets per
 * game merges into the state. The last is how a listed game picks up its markets from the state.
 * Each test seeds currentState through updateState before acting. MarketsUpdatesCollector wraps
 * the view model, and its emit is called directly with a prepared map.
 */
package io.melsator.sdk.betting

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.MarketStatus
import io.melsator.sdk.model.betting.MarketUI
import io.melsator.sdk.model.sdksettings.BettingFavorite
import io.melsator.sdk.model.sdksettings.BettingFavoriteType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.betting.BettingRepo
import androidx.collection.ArrayMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Rules of the betting screen's view model: which favorite narrows the games, and how market
 * updates keep what the user opened.
 */
@RunWith(RobolectricTestRunner::class)
class BettingViewModelTest {

    /**
     * Any call into either repository throws UnsupportedOperationException naming the method, so a
     * rule that reached a repository would fail the test.
     */
    private val viewModel = BettingViewModel(unused(AnalyticsRepo::class.java), unused(BettingRepo::class.java), SLRCoroutineDispatcherProvider())

    @Test
    fun aFavoriteLeagueNarrowsByLeagueAndAFavoriteTeamByTeam() {
        // The pair is league id first, then team id, with 0 where that kind does not apply. League
        // 7 gives 7 to 0 even though a team favorite follows it.
        viewModel.favorites = arrayOf(
            BettingFavorite("NBA", id = 7, type = BettingFavoriteType.BETTING_FAVORITE_TYPE_LEAGUE),
            BettingFavorite("Pistons", id = 9, type = BettingFavoriteType.BETTING_FAVORITE_TYPE_TEAM),
        )
        // Only the first favorite counts.
        assertEquals(7L to 0L, viewModel.getFavoriteRequest())

        // A team favorite alone fills only the second slot: 0 to 9.
        viewModel.favorites = arrayOf(BettingFavorite("Pistons", id = 9, type = BettingFavoriteType.BETTING_FAVORITE_TYPE_TEAM))
        assertEquals(0L to 9L, viewModel.getFavoriteRequest())

        // With no favorites at all, both ids are 0.
        viewModel.favorites = null
        assertEquals(0L to 0L, viewModel.getFavoriteRequest())
    }

    @Test
    fun marketUpdatesKeepTheMarketsTheUserOpened() = runBlocking {
        viewModel.updateState {
            // The starting state is g1 with m1 opened and m2 closed.
            copy(markets = setOf(MarketsUpdates("g1", listOf(MarketUI(market("m1"), isOpened = true), MarketUI(market("m2"))))))
        }

        // The update adds m3 to g1 and brings g2, which the state never had. The opened flag must
        // follow the pair of game id and market id, not the market id alone.
        val update = ArrayMap<String, List<Market>>().apply {
            put("g1", listOf(market("m1"), market("m2"), market("m3")))
            put("g2", listOf(market("m1")))
        }
        // emit is a suspend call, which is why the test body runs inside runBlocking.
        MarketsUpdatesCollector(viewModel).emit(update)

        val markets = viewModel.currentState.markets.associate { it.gameId to it.listMarket }
        assertEquals(setOf("g1", "g2"), markets.keys)
        assertTrue(markets.getValue("g1").first { it.market.id == "m1" }.isOpened)
        assertFalse(markets.getValue("g1").first { it.market.id == "m2" }.isOpened)
        assertFalse(markets.getValue("g1").first { it.market.id == "m3" }.isOpened)
        // The same market id in another game was never opened there.
        assertFalse(markets.getValue("g2").single().isOpened)
    }

    @Test
    fun loadedMarketsMarkTheirGameOpened() {
        viewModel.updateState { copy(markets = setOf(MarketsUpdates("g1", listOf(MarketUI(market("m1")))))) }

        // g1 has a markets entry in the state; g2 has none.
        val listed = viewModel.mapToGameWithMarkets(game("g1"))
        val other = viewModel.mapToGameWithMarkets(game("g2"))

        assertTrue(listed.isMarketOpened)
        assertEquals(listOf("m1"), listed.markets.map { it.market.id })
        assertFalse(other.isMarketOpened)
        // A game with no entry gets an empty list, not null, and is not marked opened.
        assertTrue(other.markets.isEmpty())
    }

    /**
     * Only the id differs between markets built here; every other field is the same for all of
     * them.
     */
    private fun market(id: String) = Market(
        id = id, sequence = 0, expiryUtc = "", name = "Match Result", game = "", handicap = 0.0, updated = "",
        expiryUtcTimestamp = 0, tradingStatus = MarketStatus.MARKET_STATUS_OPEN, selections = emptyList()
    )

    /**
     * Only the id differs, and markets is null, so whatever a mapped game lists comes from the
     * view model state.
     */
    private fun game(id: String) = io.melsator.sdk.model.betting.Game(
        id = id, sport = "Basketball", scheduled = null, name = "", league = "NBA", home = null, away = null,
        scheduledTimestamp = 0, markets = null, periods = null, eventTime = null, score = null
    )

    /** A collaborator the rules under test never call. */
    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw UnsupportedOperationException(method.name) })
}
