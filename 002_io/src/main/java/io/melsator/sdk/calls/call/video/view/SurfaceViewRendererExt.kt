/*
 * Shows or hides the renderer with one boolean; hidden means gone, not invisible.
 */
package io.melsator.sdk.calls.call.video.view

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible

import org.webrtc.SurfaceViewRenderer

internal fun SurfaceViewRenderer.proceedShow(show: Boolean) = apply {
    if (show) visible()
    else gone()
}
