/*
 * Checks the odds screen against the in-play store of an SdkOnStandInBackend, which each test
 * fills with sports, leagues, a game and futures. The first test gets OddsViewModel from the SDK's
 * Koin container, passes it one league favourite and polls its state on the main thread until the
 * leagues and futures have loaded. The second test rebuilds OddsFragment through
 * restoredAfterProcessDeath and waits for its league list to fill. The SDK is closed after each
 * test.
 */
package io.melsator.sdk.odds

import androidx.recyclerview.widget.RecyclerView
import com.melsator.inplay.League
import com.melsator.inplay.Sport
import com.melsator.inplay.common.Game
import com.melsator.inplay.common.Market
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.model.sdksettings.BettingFavorite
import io.melsator.sdk.model.sdksettings.BettingFavoriteType
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.social.restoredAfterProcessDeath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The odds screen's view model on the stand-in in-play service: every sport's leagues, the host's
 * favourite league picked with its futures, and the favourites it hands on to the betting screen;
 * the screen restored from its saved state in a new process lists the leagues again.
 */
@RunWith(RobolectricTestRunner::class)
class OddsScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own SDK and its own empty
     * store.
     */
    private val sdk = SdkOnStandInBackend()

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theFavouriteLeagueIsPickedWithItsFuturesAndLeadsOnToBetting() {
        val inPlay = sdk.backend.store.inPlay
        inPlay.putSport(Sport.newBuilder().setId(1).setName("Basketball").build())
        inPlay.putSport(Sport.newBuilder().setId(2).setName("Soccer").build())
        // Leagues join their sport by sportId: NBA (10) goes under sport 1 and EPL (20) under
        // sport 2.
        inPlay.putLeague(League.newBuilder().setId(10).setName("NBA").setSportId(1).build())
        inPlay.putLeague(League.newBuilder().setId(20).setName("EPL").setSportId(2).build())
        inPlay.putGame(Game.newBuilder().setId("g1").setName("Pistons at 76ers").setLeague("NBA").build())
        // The futures are stored under league id 10, so they belong to NBA only.
        inPlay.putFutures(10, listOf(Market.newBuilder().setId("f1").setName("Champion").build()))
        val viewModel = sdk.koin.get<OddsViewModel>()

        // The favourite's id 10 is the NBA league's id, so init has a league in the store to
        // select.
        viewModel.init(listOf(BettingFavorite("NBA", id = 10, type = BettingFavoriteType.BETTING_FAVORITE_TYPE_LEAGUE)))

        // The block gives null until both leagues are in the state, so the wait ends only then;
        // the expected order follows the sport ids 1 and 2.
        assertEquals(listOf("NBA", "EPL"), awaitOnMain { viewModel.currentState.leagues.takeIf { it.size == 2 } }.map { it.name })
        assertEquals(listOf("Champion"), awaitOnMain { viewModel.currentState.futures.takeIf { it.isNotEmpty() } }.map { it.name })
        // The favourite became the selected league, and its futures are the ones loaded on the
        // line above.
        assertEquals(10L, viewModel.currentState.league?.id)
        // The favourites handed on follow the selected league: one favourite while NBA is
        // selected, none once the selection is cleared.
        assertEquals(listOf(10L), viewModel.bettingFavorites().map { it.id })
        viewModel.selectLeague(null)
        assertEquals(0, viewModel.bettingFavorites().size)
    }

    @Test
    fun theScreenRestoredAfterItsProcessDiedListsTheLeaguesAgain() {
        sdk.backend.store.inPlay.putSport(Sport.newBuilder().setId(1).setName("Basketball").build())
        sdk.backend.store.inPlay.putLeague(League.newBuilder().setId(10).setName("NBA").setSportId(1).build())
        // Only one sport and one league are stored here, so the restored list should hold exactly
        // one item.
        val restored = restoredAfterProcessDeath(OddsFragment())

        val leagues = restored.findViewById<RecyclerView>(R.id.slLeaguesRV)
        // Waits until the adapter exists and holds exactly that one league.
        awaitOnMain { leagues.adapter?.itemCount?.takeIf { it == 1 } }
    }
}
