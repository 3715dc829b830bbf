/*
 * Stand-in for org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister (Prebid
 * Mobile SDK, not served by Maven Central): the renderers registered by name, and the one Prebid
 * renders a bid response with (the renderer its winning bid names).
 */
package org.prebid.mobile.api.rendering.pluginrenderer

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

class PrebidMobilePluginRegister private constructor() {

    private val renderers = LinkedHashMap<String, PrebidMobilePluginRenderer>()

    /**
     * A renderer registered under a name already present replaces the earlier one.
     */
    fun registerPlugin(renderer: PrebidMobilePluginRenderer) {
        synchronized(renderers) { renderers[renderer.getName()] = renderer }
    }

    /**
     * Null when the response names no registered renderer (Prebid's own renderer is not here).
     */
    fun getPluginForPreferredRenderer(bidResponse: BidResponse): PrebidMobilePluginRenderer? =
        synchronized(renderers) { bidResponse.preferredPluginRendererName?.let { renderers[it] } }

    companion object {
        private val instance = PrebidMobilePluginRegister()

        @JvmStatic
        fun getInstance(): PrebidMobilePluginRegister = instance
    }
}
