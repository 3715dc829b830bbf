package io.melsator.sdk.statistics

import android.widget.TextView
import com.melsator.sports.events.EventPeriod
import com.melsator.sports.events.EventStatus
import com.melsator.sports.events.EventSummary
import com.melsator.sports.events.EventTeam
import com.melsator.sports.events.EventTime
import io.melsator.common.views.SLBoxScoreStatsView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.social.awaitOnMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The statistics overlay's data: the event of the host's event session is read from the stand-in
 * backend's events service and its box score shows the teams, the score by period and the totals.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsBoxScoreTest {

    private val sdk = SdkOnStandInBackend()
    private val viewModel = sdk.koin.get<StatisticsViewModel>()

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theWatchedEventsBoxScoreIsShown() {
        sdk.backend.store.putSportEvent(event(42))
        runBlocking { MelsaTor.createEventSession("42", null) }

        val summary = awaitOnMain { viewModel.currentState.eventSummary }
        val boxScore = SLBoxScoreStatsView(sdk.context)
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
    fun anotherEventThatFailsToLoadDoesNotShowThePreviousEventsBoxScore() {
        sdk.backend.store.putSportEvent(event(42))
        runBlocking { MelsaTor.createEventSession("42", null) }
        awaitOnMain { viewModel.currentState.eventSummary }

        // Event 43 is not on the backend, so its read fails. The host switches off the main thread.
        runBlocking(Dispatchers.Default) { MelsaTor.createEventSession("43", null) }

        val state = awaitOnMain { viewModel.currentState.takeIf { it.eventId == 43L && !it.isLoading } }
        assertNull(state.eventSummary)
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
}
