/*
 * Checks the Polymarket view model against an SdkOnStandInBackend. The test stores an event with
 * one outcome under id "42", opens an event session for that id through MelsaTor and only then
 * gets the view model from Koin. It waits on the main thread until the state holds the event with
 * its series, then reads the formatted volume.
 */
package io.melsator.sdk.polymarket

import com.melsator.polymarket.sportsClient.EventWithSeries
import com.melsator.polymarket.sportsClient.OutcomeSnapshot
import com.melsator.polymarket.sportsClient.PricePoint
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.social.awaitOnMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Polymarket screen's view model for the event session's event, on the stand-in backend: the
 * event's outcomes with their price series and the volume as its label.
 */
@RunWith(RobolectricTestRunner::class)
class PolymarketSeriesTest {

    private val sdk = SdkOnStandInBackend()

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theSessionsEventShowsItsSeriesAndVolume() {
        // The two price points are added latest first; the test checks only how many there are,
        // not their order.
        sdk.backend.store.putMarketEvent("42", EventWithSeries.newBuilder().setVolume(2_340_000.0)
            .addOutcomes(OutcomeSnapshot.newBuilder().setLabel("Pistons")
                .addPoints(PricePoint.newBuilder().setT("2026-01-01T11:00:00Z").setP(0.55))
                .addPoints(PricePoint.newBuilder().setT("2026-01-01T10:00:00Z").setP(0.4)))
            .build())
        // The session must exist before the view model is created, since the view model shows the
        // session's event.
        runBlocking { MelsaTor.createEventSession("42", null) }

        val viewModel = sdk.koin.get<PolymarketViewModel>()

        val series = awaitOnMain { viewModel.currentState.eventWithSeries }
        assertEquals(listOf("Pistons"), series.outcomesList.map { it.label })
        assertEquals(2, series.outcomesList[0].pointsCount)
        // A volume of 2,340,000 is expected as millions with one decimal, "$2.3m", followed by
        // "Vol.".
        assertEquals("\$2.3m Vol.", viewModel.currentState.volume)
    }
}
