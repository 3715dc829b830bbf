package io.melsator.sdk

import android.view.View

/**
 * Shows the video of one watch party participant. view is null until show finds a video for the
 * user (and after hide), so check it before adding it to a layout.
 */
interface SLRWatchPartyVideoRenderer {
    val view: View?

    fun isSurfaceViewEnabled(): Boolean

    fun show(userId: String)

    fun hide()
}
