/*
 * Drives SSAI through the public MelsaTorAdSSAI calls after initializing the SDK, with VAST
 * documents served by a local server. A creative dispatched before any tick is fetched and kept,
 * and the first tick then fires its impression and start pixels. A creative that carries a VAST
 * icon gets its image fetched when it arrives. Each test initializes the SDK itself, and tearDown
 * resets it for the next one.
 */
package io.melsator.sdk.ad.ssai

import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAdSSAI
import io.melsator.sdk.ad.LocalAdServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The host dispatches a creative before the player's first tick: the creative is kept, and the
 * first tick shows it (impression and start pixels), as for a creative dispatched later.
 */
@RunWith(RobolectricTestRunner::class)
class SsaiEarlyCreativeTest {

    /**
     * A new server per test instance; tearDown stops it.
     */
    private val server = LocalAdServer()

    @After
    fun tearDown() {
        // The SDK's Koin container is closed only if one was started.
        server.close()
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        // Setting the private static koin field to null by reflection leaves MelsaTor
        // uninitialized, so the next test's initializeApp starts from nothing.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun creativeBeforeTheFirstTickIsShownAtTheTick() {
        // The SDK must be initialized before SSAI calls.
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "test-sdk-key")
        // A 4 s linear creative with one impression pixel and one start pixel.
        server.serve(
            "/vast/a.xml",
            """<VAST version="3.0"><Ad id="ad-a"><InLine><AdSystem>x</AdSystem><AdTitle>A</AdTitle>
            <Impression><![CDATA[${server.url("/px/imp")}]]></Impression><Creatives><Creative id="cr-a"><Linear><Duration>00:00:04</Duration>
            <TrackingEvents><Tracking event="start"><![CDATA[${server.url("/px/start")}]]></Tracking></TrackingEvents></Linear></Creative></Creatives></InLine></Ad></VAST>"""
        )

        // Dispatching the creative fetches its VAST at once.
        MelsaTorAdSSAI.dispatchCreative("cr-a", server.url("/vast/a.xml"))
        assertEquals(listOf("/vast/a.xml"), server.take(1))
        // No pixel fires during 500 ms before any tick.
        assertNull(server.requests.poll(500, TimeUnit.MILLISECONDS))

        // The first tick shows the kept creative.
        MelsaTorAdSSAI.dispatchTick(positionMs = 1_000)
        // Impression and start fire together, in no fixed order.
        assertEquals(setOf("/px/imp", "/px/start"), server.take(2).toSet())
    }

    /** The creative's VAST icon (the SSAI banner's image) is fetched over HTTP when the creative arrives. */
    @Test
    fun creativeIconIsFetched() {
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "test-sdk-key")
        // This VAST has no pixels, only an icon whose static resource points at /img/icon.png.
        server.serve(
            "/vast/i.xml",
            """<VAST version="3.0"><Ad id="ad-i"><InLine><AdSystem>x</AdSystem><AdTitle>I</AdTitle><Creatives><Creative id="cr-i"><Linear>
            <Duration>00:00:04</Duration><Icons><Icon program="brand"><StaticResource creativeType="image/png"><![CDATA[${server.url("/img/icon.png")}]]></StaticResource></Icon></Icons>
            </Linear></Creative></Creatives></InLine></Ad></VAST>"""
        )

        // Here the tick comes before the creative, the opposite order from the first test.
        MelsaTorAdSSAI.dispatchTick(positionMs = 1_000)
        MelsaTorAdSSAI.dispatchCreative("cr-i", server.url("/vast/i.xml"))

        // Only the VAST is fetched right away.
        assertEquals(listOf("/vast/i.xml"), server.take(1))
        // coil starts the request on the main looper
        var icon: String? = null
        // Up to 50 rounds of idling the main looper and then waiting 100 ms for a request, about 5
        // s in all, stopping once a request arrives.
        repeat(50) { if (icon == null) { ShadowLooper.idleMainLooper(); icon = server.requests.poll(100, TimeUnit.MILLISECONDS) } }
        // The first request after the VAST must be the icon image.
        assertEquals("/img/icon.png", icon)
    }
}
