/*
 * Hands the winning bid's ad markup (adm) to the onVast callback instead of drawing an ad.
 * isSupportRenderingFor returns true for every configuration. The banner and interstitial creation
 * methods both pass adm to onVast, then return an empty View or a null controller. No state is
 * kept between calls.
 */
package io.melsator.sdk.prebid

import android.content.Context
import android.view.View
import org.json.JSONObject
import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface
import org.prebid.mobile.api.rendering.pluginrenderer.PluginEventListener
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener
import org.prebid.mobile.rendering.bidding.listeners.DisplayVideoListener
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener

/**
 * Custom Prebid renderer that extracts the VAST creative from a winning bid and forwards it
 * to the given callback instead of rendering it.
 */
internal class SlrVastPluginRenderer(
    private val onVast: (String) -> Unit
) : PrebidMobilePluginRenderer {

    override fun getName(): String = RENDERER_NAME

    override fun getVersion(): String = RENDERER_VERSION

    override fun getData(): JSONObject? = null

    override fun isSupportRenderingFor(adUnitConfiguration: AdUnitConfiguration): Boolean = true

    override fun createBannerAdView(
        context: Context,
        displayViewListener: DisplayViewListener,
        displayVideoListener: DisplayVideoListener?,
        adUnitConfiguration: AdUnitConfiguration,
        bidResponse: BidResponse
    ): View {
        // If there is no winning bid or its adm is null, onVast is not called, but the empty View
        // is still returned.
        bidResponse.winningBid?.adm?.let(onVast)
        return View(context)
    }

    override fun createInterstitialController(
        context: Context,
        interstitialControllerListener: InterstitialControllerListener,
        adUnitConfiguration: AdUnitConfiguration,
        bidResponse: BidResponse
    ): PrebidMobileInterstitialControllerInterface? {
        // This uses the same extraction as the banner path, and returning null supplies no
        // interstitial controller.
        bidResponse.winningBid?.adm?.let(onVast)
        return null
    }

    /**
     * Registration is ignored, so the given listener never receives plugin events.
     */
    override fun registerEventListener(pluginEventListener: PluginEventListener, listenerKey: String) {}

    override fun unregisterEventListener(listenerKey: String) {}

    companion object {
        private const val RENDERER_NAME = "SLRVastRenderer"
        private const val RENDERER_VERSION = "1.0"
    }
}
