/*
 * The Prebid plug-in: a host calls MelsaTorPrebid.initSdk(onVast) at its start, as it starts the
 * SDK's other plug-ins; the SDK's VAST renderer is then registered with Prebid Mobile, and the VAST
 * of each winning bid that Prebid renders through it goes to onVast, for the host's player.
 */
package io.melsator.sdk.prebid

import org.prebid.mobile.PrebidMobile

object MelsaTorPrebid {

    /**
     * Registers the renderer (under its name; a later call replaces the earlier one).
     */
    fun initSdk(onVast: (String) -> Unit) {
        PrebidMobile.registerPluginRenderer(SlrVastPluginRenderer(onVast))
    }
}
