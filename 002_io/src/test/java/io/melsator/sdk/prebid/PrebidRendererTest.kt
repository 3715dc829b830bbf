/*
 * Checks the Prebid plug-in. initSdk takes a callback that here collects each VAST it hands on.
 * The test builds a bid response whose two bids both name the SDK's renderer, asks Prebid's
 * plug-in register for the preferred renderer and creates a banner view with it. Only the higher
 * bid's markup should reach the callback.
 */
package io.melsator.sdk.prebid

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener
import org.robolectric.RobolectricTestRunner

/**
 * The host starts the Prebid plug-in; Prebid then renders a bid response that names the SDK's
 * renderer with it, and the winning bid's VAST reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
class PrebidRendererTest {

    @Test
    fun pluginStartRegistersTheRendererThatHandsOnTheWinningVast() {
        val vast = mutableListOf<String>()
        MelsaTorPrebid.initSdk { vast += it }
        // Spliced into both bids, so every bid in the response names the renderer
        // "SLRVastRenderer".
        val meta = """"ext":{"prebid":{"meta":{"renderername":"SLRVastRenderer"}}}"""
        val response = BidResponse(
            """{"seatbid":[{"bid":[{"id":"b1","price":0.8,"adm":"<VAST id='low'/>",$meta},{"id":"b2","price":2.4,"adm":"<VAST id='high'/>",$meta}]}]}"""
        )

        // The non-null assertion fails the test if the register has no plug-in under that renderer
        // name.
        val renderer = PrebidMobilePluginRegister.getInstance().getPluginForPreferredRenderer(response)!!
        renderer.createBannerAdView(ApplicationProvider.getApplicationContext(), object : DisplayViewListener {}, null, AdUnitConfiguration(), response)

        // 2.4 beats 0.8, so only b2's markup is expected, and only once.
        assertEquals(listOf("<VAST id='high'/>"), vast)
    }
}
