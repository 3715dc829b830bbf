/*
 * Runs the betting view model and fragment against an in-process backend. The setup fills its
 * in-play store with two sports, one league for each sport, and one game with a single market.
 * Every awaitOnMain block yields null, through takeIf or firstOrNull, until the state it waits for
 * is there; its non-null result is what the test goes on with. The SDK object is built per test
 * instance and closed after each test. The view model comes from that SDK's Koin graph, so it
 * talks to the same backend the setup fills.
 */
package io.melsator.sdk.betting

import com.melsator.inplay.InPlayGrpc
import com.melsator.inplay.League
import com.melsator.inplay.Sport
import com.melsator.inplay.common.Competitor
import com.melsator.inplay.common.Game
import com.melsator.inplay.common.Market
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.model.betting.GameWithMarkets
import io.melsator.sdk.model.betting.toDomain
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.social.awaitOnMain
import io.melsator.sdk.social.restoredAfterProcessDeath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The betting screen's data from the stand-in backend's in-play service: the sports become the
 * sport tabs with the first one selected and its leagues loaded, and a game's markets load when
 * opened and follow the backend's updates; the screen restored from its saved state in a new
 * process lists the sports again.
 */
@RunWith(RobolectricTestRunner::class)
class BettingScreenDataTest {

    /**
     * The backend and view model fields below are read from this SDK instance, so the setup, the
     * view model and the assertions all share one store.
     */
    private val sdk = SdkOnStandInBackend()
    private val backend = sdk.backend
    private val viewModel = sdk.koin.get<BettingViewModel>()

    @Before
    fun setUp() {
        // Sport ids 1 and 2 pair with leagues 10 and 20 through setSportId. Only NBA belongs to
        // sport 1, so it is the only league listed once Basketball is the selected tab.
        val inPlay = backend.store.inPlay
        inPlay.putSport(Sport.newBuilder().setId(1).setName("Basketball").build())
        inPlay.putSport(Sport.newBuilder().setId(2).setName("Soccer").build())
        inPlay.putLeague(League.newBuilder().setId(10).setName("NBA").setSportId(1).build())
        inPlay.putLeague(League.newBuilder().setId(20).setName("EPL").setSportId(2).build())
        // Game g1 is the one the first test opens; its markets start with m1 alone.
        inPlay.putGame(game("g1"))
        inPlay.putMarkets("g1", listOf(market("m1", "Match Result")))
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theSportsBecomeTabsAndAGamesMarketsFollowTheBackend() {
        // init gets null, the same argument value the restored fragment receives through
        // BettingFragmentArgs(null). Tabs and leagues then arrive asynchronously, hence the waits.
        viewModel.init(null)

        val tabs = awaitOnMain { viewModel.currentState.sportTypes.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Basketball", "Soccer"), tabs.map { it.name })
        assertTrue(tabs[0].isSelected)
        assertFalse(tabs[1].isSelected)
        val leagues = awaitOnMain { viewModel.currentState.leagueFilter.takeIf { it.leagueList.isNotEmpty() } }
        assertEquals("Basketball", leagues.game)
        assertEquals(listOf("NBA"), leagues.leagueList.map { it.name })

        // This opens g1's markets. The state keeps one markets entry per game id, so the wait
        // picks out the g1 entry.
        viewModel.getMarkets(clearMarkets = false, gameId = "g1")
        val loaded = awaitOnMain { viewModel.currentState.markets.firstOrNull { it.gameId == "g1" } }
        assertEquals(listOf("Match Result"), loaded.listMarket.map { it.market.name })

        // The market stream of the opened game reaches the backend before the markets change.
        awaitOnMain { backend.store.requests(InPlayGrpc.getMarketsUpdatesMethod()).firstOrNull() }
        // A fixed 300 ms margin after the recorded request, so this step depends on wall-clock
        // timing.
        Thread.sleep(300)
        // Both markets are now stored for g1. The wait below matches only once the state's entry
        // has grown from one market to two, and the ids then come in the order m1, m2.
        backend.store.inPlay.putMarkets("g1", listOf(market("m1", "Match Result"), market("m2", "Total Points")))
        val updated = awaitOnMain {
            viewModel.currentState.markets.firstOrNull { it.gameId == "g1" }?.takeIf { it.listMarket.size == 2 }
        }
        assertEquals(listOf("m1", "m2"), updated.listMarket.map { it.market.id })
    }

    @Test
    fun theScreenRestoredAfterItsProcessDiedListsTheSportsAgain() {
        // The fragment is built with its navigation arguments and handed to
        // restoredAfterProcessDeath; the sports RecyclerView is then looked up on what it returns.
        // The wait expects two items, one per sport.
        val restored = restoredAfterProcessDeath(BettingFragment().apply { arguments = BettingFragmentArgs(null).toBundle() })

        val sports = restored.findViewById<RecyclerView>(R.id.slSportTypesRV)
        awaitOnMain { sports.adapter?.itemCount?.takeIf { it == 2 } }
    }

    /** A team named with fewer than three letters is listed under its whole name. */
    @Test
    fun aGameOfATeamWithATwoLetterNameIsListed() {
        // Only the away team changes, to a two-letter name. The proto game is then converted to
        // the domain model that the adapter lists.
        val game = game("g2").toBuilder().setAway(Competitor.newBuilder().setId(3).setName("AZ")).build().toDomain()
        val adapter = GamesAdapter({}, { _, _ -> })
        // PagingData is diffed off the calling thread, so the item count is waited for before a
        // holder is bound.
        adapter.submitData(ProcessLifecycleOwner.get().lifecycle, PagingData.from(listOf(GameWithMarkets(game))))
        awaitOnMain { adapter.itemCount.takeIf { it == 1 } }
        // The holder is inflated into a plain FrameLayout whose context carries the SDK theme;
        // viewType 0 is used for the bound position.
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(sdk.context, R.style.MelsaTorSDK_AppTheme)), 0)

        adapter.onBindViewHolder(holder, 0)

        // The third stat row's label must show the name AZ in full.
        assertEquals("AZ", holder.binding.slThirdStat.findViewById<TextView>(R.id.paramName).text.toString())
    }

    /**
     * Every game built here is Basketball in the NBA with the same teams and timestamp; only the
     * id differs.
     */
    private fun game(id: String): Game = Game.newBuilder()
        .setId(id)
        .setSport("Basketball")
        .setName("Pistons at 76ers")
        .setLeague("NBA")
        .setHome(Competitor.newBuilder().setId(1).setName("Philadelphia 76ers"))
        .setAway(Competitor.newBuilder().setId(2).setName("Detroit Pistons"))
        .setScheduledTimestamp(1_797_000_000)
        .build()

    /**
     * Every market built here names g1 as its game, whatever game it is stored under.
     */
    private fun market(id: String, name: String): Market =
        Market.newBuilder().setId(id).setName(name).setGame("g1").build()
}
