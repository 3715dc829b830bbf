package io.melsator.sdk.base

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.calls.call.view.minified.Side

/**
 * Implemented by overlay screens that react to host option changes; the navigator forwards each
 * change to the first fragment of the overlay nav host. Every member has an empty default, so a
 * screen overrides only the options it cares about.
 */
interface SdkHostOptionsChangeListener {
    fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) = Unit
    fun setOverlayWidth(width: Int) = Unit
    fun setOverlayExpandable(isExpandable: Boolean) = Unit
    fun setPortraitOverlayStyleEnabled(isEnabled: Boolean) = Unit
    fun setWatchPartyVideoAlignmentEnabled(isEnabled: Boolean) = Unit
    fun setWatchPartyVideoDragEnabled(isEnabled: Boolean) = Unit
    fun setWatchPartyVideoSide(side: Side) = Unit
}
