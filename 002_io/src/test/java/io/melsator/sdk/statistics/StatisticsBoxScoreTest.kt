package io.melsator.sdk.statistics

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.melsator.sports.events.EventPeriod
import com.melsator.sports.events.EventStatus
import com.melsator.sports.events.EventSummary
import com.melsator.sports.events.EventTeam
import com.melsator.sports.events.EventTime
import io.melsator.backend.BackendServer
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.views.SLBoxScoreStatsView
import io.melsator.sdk.R
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The statistics overlay's data: the event the host's event session names is read from the
 * stand-in backend's events service and its box score shows the teams, the score by period and the
 * totals.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsBoxScoreTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val session = SessionPrefImpl(context)
    private val dispatchers = SLRCoroutineDispatcherProvider()
    private val eventSessionProvider = EventSessionProvider(dispatchers)
    private val backend = BackendServer()
    private val analytics = Proxy.newProxyInstance(
        AnalyticsRepo::class.java.classLoader, arrayOf(AnalyticsRepo::class.java)
    ) { _, _, _ -> null } as AnalyticsRepo
    private lateinit var viewModel: StatisticsViewModel

    @Before
    fun setUp() {
        backend.start()
        backend.store.addUser(TOKEN, USER)
        session.sdkKey = "sdk-key-1"
        session.token = TOKEN
        session.user = User(USER, name = "Fan")
        val interceptor = GrpcInterceptor(AuthInterceptor(session), DeviceInfoManager(context), "test", "test", context)
        val grpcService = GrpcService(interceptor, backend.host, backend.port, context)
        viewModel = StatisticsViewModel(eventSessionProvider, SportEventsRepoImpl(grpcService, dispatchers), analytics, dispatchers)
    }

    @After
    fun tearDown() {
        eventSessionProvider.session?.release()
        backend.close()
    }

    @Test
    fun theWatchedEventsBoxScoreIsShown() {
        backend.store.putSportEvent(event(42))
        eventSessionProvider.createEventSession("42", null)

        val summary = awaitMain { viewModel.currentState.eventSummary }
        val boxScore = SLBoxScoreStatsView(context)
        boxScore.setStats(summary)

        assertEquals("DET", boxScore.findViewById<TextView>(R.id.slBoxScoreHomeTeamNameTV).text.toString())
        assertEquals("PHI", boxScore.findViewById<TextView>(R.id.slBoxScoreAwayTeamNameTV).text.toString())
        assertEquals("30", boxScore.findViewById<TextView>(R.id.slBoxScoreHome1stScoreTV).text.toString())
        assertEquals("22", boxScore.findViewById<TextView>(R.id.slBoxScoreAway2ndScoreTV).text.toString())
        // Periods not played yet show a dash.
        assertEquals("-", boxScore.findViewById<TextView>(R.id.slBoxScoreHome3rdScoreTV).text.toString())
        // Totals are the event's scores, not the sum of the period columns.
        assertEquals("57", boxScore.findViewById<TextView>(R.id.slBoxScoreHomeTotScoreTV).text.toString())
        assertEquals("49", boxScore.findViewById<TextView>(R.id.slBoxScoreAwayTotScoreTV).text.toString())
    }

    @Test
    fun anEventTheBackendDoesNotKnowLeavesNoBoxScoreAndTellsWhy() {
        eventSessionProvider.createEventSession("7", null)

        val error = awaitMain { viewModel.currentState.error }
        assertNotNull(error)
        assertNull(viewModel.currentState.eventSummary)
        assertEquals(false, viewModel.currentState.isLoading)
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

    private fun event(id: Long): EventSummary = EventSummary.newBuilder()
        .setId(id)
        .setScheduled("2026-12-17T19:00:00Z")
        .setLeague("NBA")
        .setHomeScore(57)
        .setAwayScore(49)
        .setEventTime(EventTime.newBuilder().setClock("04:12").setPeriod(2))
        .setHomeTeam(EventTeam.newBuilder().setId(1).setName("Detroit Pistons").setAlias("DET"))
        .setAwayTeam(EventTeam.newBuilder().setId(2).setName("Philadelphia 76ers").setAlias("PHI"))
        .setStatus(EventStatus.EVENT_STATUS_ACTIVE)
        .addPeriods(EventPeriod.newBuilder().setNumber(1).setHomeScore(30).setAwayScore(27))
        .addPeriods(EventPeriod.newBuilder().setNumber(2).setHomeScore(27).setAwayScore(22))
        .setNumberOfPeriods(4)
        .build()

    private companion object {
        const val USER = "user-1"
        const val TOKEN = "token-1"
    }
}
