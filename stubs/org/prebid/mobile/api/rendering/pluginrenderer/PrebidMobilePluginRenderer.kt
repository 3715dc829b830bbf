/*
 * Stand-in for org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer (Prebid
 * Mobile SDK, not served by Maven Central): the members SlrVastPluginRenderer implements.
 */
package org.prebid.mobile.api.rendering.pluginrenderer

import android.content.Context
import android.view.View
import org.json.JSONObject
import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener
import org.prebid.mobile.rendering.bidding.listeners.DisplayVideoListener
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener

interface PrebidMobilePluginRenderer {

    fun getName(): String

    fun getVersion(): String

    fun getData(): JSONObject?

    fun isSupportRenderingFor(adUnitConfiguration: AdUnitConfiguration): Boolean

    fun createBannerAdView(
        context: Context,
        displayViewListener: DisplayViewListener,
        displayVideoListener: DisplayVideoListener?,
        adUnitConfiguration: AdUnitConfiguration,
        bidResponse: BidResponse
    ): View

    fun createInterstitialController(
        context: Context,
        interstitialControllerListener: InterstitialControllerListener,
        adUnitConfiguration: AdUnitConfiguration,
        bidResponse: BidResponse
    ): PrebidMobileInterstitialControllerInterface?

    fun registerEventListener(pluginEventListener: PluginEventListener, listenerKey: String)

    fun unregisterEventListener(listenerKey: String)
}
