/*
 * Stand-in for org.prebid.mobile.PrebidMobile (Prebid Mobile SDK, prebid-mobile-sdk, not served by
 * Maven Central). Only registerPluginRenderer: the renderers a host registers, by name.
 */
package org.prebid.mobile

import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer

object PrebidMobile {

    private val renderers = LinkedHashMap<String, PrebidMobilePluginRenderer>()

    /**
     * A renderer registered under a name already present replaces the earlier one.
     */
    @JvmStatic
    fun registerPluginRenderer(renderer: PrebidMobilePluginRenderer) {
        synchronized(renderers) { renderers[renderer.getName()] = renderer }
    }
}
