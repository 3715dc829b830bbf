/*
 * Four layout modes that decide where SDK overlays sit around the video.
 */
package io.melsator.sdk.main

import kotlinx.serialization.Serializable

@Serializable
enum class SLROverlayMode {
    Overlay,
    SideBar,
    LBar,
    FullBleed
}
