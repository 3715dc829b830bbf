package io.melsator.sdk.betting

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melsator.inplay.InPlayGrpc
import com.melsator.inplay.League
import com.melsator.inplay.Sport
import com.melsator.inplay.common.Competitor
import com.melsator.inplay.common.Game
import com.melsator.inplay.common.Market
import io.melsator.backend.BackendServer
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.betting.BettingRepoImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The betting screen's data from the stand-in backend's in-play service: the sports become the
 * sport tabs with the first one selected and its leagues loaded, and a game's markets load when
 * opened and follow the backend's updates.
 */
@RunWith(RobolectricTestRunner::class)
class BettingScreenDataTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val session = SessionPrefImpl(context)
    private val dispatchers = SLRCoroutineDispatcherProvider()
    private val backend = BackendServer()
    private val analytics = Proxy.newProxyInstance(
        AnalyticsRepo::class.java.classLoader, arrayOf(AnalyticsRepo::class.java)
    ) { _, _, _ -> null } as AnalyticsRepo
    private lateinit var viewModel: BettingViewModel

    @Before
    fun setUp() {
        backend.start()
        backend.store.addUser(TOKEN, USER)
        session.sdkKey = "sdk-key-1"
        session.token = TOKEN
        session.user = User(USER, name = "Fan")
        val inPlay = backend.store.inPlay
        inPlay.putSport(Sport.newBuilder().setId(1).setName("Basketball").build())
        inPlay.putSport(Sport.newBuilder().setId(2).setName("Soccer").build())
        inPlay.putLeague(League.newBuilder().setId(10).setName("NBA").setSportId(1).build())
        inPlay.putLeague(League.newBuilder().setId(20).setName("EPL").setSportId(2).build())
        inPlay.putGame(game("g1"))
        inPlay.putMarkets("g1", listOf(market("m1", "Match Result")))

        val interceptor = GrpcInterceptor(AuthInterceptor(session), DeviceInfoManager(context), "test", "test", context)
        val grpcService = GrpcService(interceptor, backend.host, backend.port, context)
        viewModel = BettingViewModel(analytics, BettingRepoImpl(grpcService, dispatchers), dispatchers)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun theSportsBecomeTabsAndAGamesMarketsFollowTheBackend() {
        viewModel.init(null)

        val tabs = awaitMain { viewModel.currentState.sportTypes.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Basketball", "Soccer"), tabs.map { it.name })
        assertTrue(tabs[0].isSelected)
        assertFalse(tabs[1].isSelected)
        val leagues = awaitMain { viewModel.currentState.leagueFilter.takeIf { it.leagueList.isNotEmpty() } }
        assertEquals("Basketball", leagues.game)
        assertEquals(listOf("NBA"), leagues.leagueList.map { it.name })

        viewModel.getMarkets(clearMarkets = false, gameId = "g1")
        val loaded = awaitMain { viewModel.currentState.markets.firstOrNull { it.gameId == "g1" } }
        assertEquals(listOf("Match Result"), loaded.listMarket.map { it.market.name })

        // The market stream of the opened game reaches the backend before the markets change.
        awaitMain { backend.store.requests(InPlayGrpc.getMarketsUpdatesMethod()).firstOrNull() }
        Thread.sleep(300)
        backend.store.inPlay.putMarkets("g1", listOf(market("m1", "Match Result"), market("m2", "Total Points")))
        val updated = awaitMain {
            viewModel.currentState.markets.firstOrNull { it.gameId == "g1" }?.takeIf { it.listMarket.size == 2 }
        }
        assertEquals(listOf("m1", "m2"), updated.listMarket.map { it.market.id })
    }

    /** Runs the main looper (where the view model works) until [read] gives a value. */
    private fun <T : Any> awaitMain(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun game(id: String): Game = Game.newBuilder()
        .setId(id)
        .setSport("Basketball")
        .setName("Pistons at 76ers")
        .setLeague("NBA")
        .setHome(Competitor.newBuilder().setId(1).setName("Philadelphia 76ers"))
        .setAway(Competitor.newBuilder().setId(2).setName("Detroit Pistons"))
        .setScheduledTimestamp(1_797_000_000)
        .build()

    private fun market(id: String, name: String): Market =
        Market.newBuilder().setId(id).setName(name).setGame("g1").build()

    private companion object {
        const val USER = "user-1"
        const val TOKEN = "token-1"
    }
}
