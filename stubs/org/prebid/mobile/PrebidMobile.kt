/*
 * Stand-in for org.prebid.mobile.PrebidMobile (Prebid Mobile SDK, prebid-mobile-sdk, not served by
 * Maven Central). Only registerPluginRenderer: it hands the renderer to the plug-in register.
 */
package org.prebid.mobile

import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer

object PrebidMobile {

    @JvmStatic
    fun registerPluginRenderer(renderer: PrebidMobilePluginRenderer) {
        PrebidMobilePluginRegister.getInstance().registerPlugin(renderer)
    }
}
