/*
 * Checks SsaiBeaconCoordinator, which fires one creative's VAST pixels through SsaiPixelFirer to a
 * local server, using playback ticks against a break duration. Impression and start fire first.
 * Each quartile fires when a tick passes it, complete fires on demand, and clicks fire their URLs,
 * each only once. Pixels are sent asynchronously, so paths that fire together are compared as
 * sets.
 */
package io.melsator.sdk.ad.ssai

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.ad.LocalAdServer
import io.melsator.sdk.ad.ssai.domain.SsaiBeaconCoordinator
import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.ad.ssai.repository.SsaiPixelFirer
import io.melsator.sdk.main.promotion.TrackingEvent
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SsaiBeaconTest {

    /**
     * A new server per test instance; tearDown stops it.
     */
    private val server = LocalAdServer()

    @After
    fun tearDown() = server.close()

    /**
     * Each tracking event's pixel path is /t/ followed by the event name, so the test can tell
     * which beacon fired.
     */
    private fun creative() = SsaiEnrichedCreative(
        adId = "ad-1",
        creativeId = "cr-1",
        advertiser = null,
        adTitle = null,
        iconUrl = null,
        clickThroughUrl = null,
        durationSec = 10,
        impressionUrls = listOf(server.url("/imp")),
        trackingEvents = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "clickTracking")
            .map { TrackingEvent(it, server.url("/t/$it")) },
        clickTrackingUrls = listOf(server.url("/click")),
    )

    /**
     * A 10_000 ms break puts the quartiles at 2_500, 5_000 and 7_500 ms.
     */
    private fun coordinator() = SsaiBeaconCoordinator(
        creative(),
        10_000,
        SsaiPixelFirer(OkHttpClient(), SLRCoroutineDispatcherProvider()),
    )

    @Test
    fun breakFiresEachBeaconOnceInOrderOfPlayback() {
        val beacons = coordinator()

        beacons.fireImpressionAndStart()
        // These two are requested together, and their arrival order is not fixed.
        assertEquals(setOf("/imp", "/t/start"), server.take(2).toSet())

        // 2_400 is below the first quartile at 2_500, so nothing fires.
        beacons.tick(2_400)
        // Reaching exactly 2_500 fires firstQuartile, so the threshold counts as passed when the
        // tick equals it.
        beacons.tick(2_500)
        assertEquals(listOf("/t/firstQuartile"), server.take(1))

        // A late tick fires every quartile it has passed, once.
        beacons.tick(8_000)
        // 8_000 passes both 5_000 and 7_500, so both fire from one tick.
        assertEquals(setOf("/t/midpoint", "/t/thirdQuartile"), server.take(2).toSet())

        // 9_000 passes no new quartile.
        beacons.tick(9_000)
        // A second impression and start call sends nothing, because those pixels already fired.
        beacons.fireImpressionAndStart()
        beacons.fireComplete()
        assertEquals(listOf("/t/complete"), server.take(1))
        // Waiting 300 ms with no request shows no beacon fired twice.
        assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun clickFiresTheCreativeAndTrackingClickUrlsOnce() {
        val beacons = coordinator()

        // The second call must not fire the click pixels again.
        beacons.fireClickTracking()
        beacons.fireClickTracking()

        // A click fires both the creative's click tracking URL and its clickTracking tracking
        // event.
        assertEquals(setOf("/click", "/t/clickTracking"), server.take(2).toSet())
        assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun zeroDurationFiresNoQuartiles() {
        // With a zero break duration there are no quartile points to pass, so a tick at any
        // position fires nothing.
        val beacons = SsaiBeaconCoordinator(creative(), 0, SsaiPixelFirer(OkHttpClient(), SLRCoroutineDispatcherProvider()))

        beacons.tick(5_000)

        assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS))
    }
}
