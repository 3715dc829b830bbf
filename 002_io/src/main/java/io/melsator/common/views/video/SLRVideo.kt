/*
 * Describes a playable video by its cover image, source and stream type, and builds one from raw
 * URL and thumbnail strings.
 */
package io.melsator.common.views.video

import io.melsator.sdk.SLRVideoPlayer
import kotlinx.serialization.Serializable

@Serializable
data class SLRVideo(
        val thumbnail: String,
        val url: String,
        val type: SLRVideoPlayer.Type,
        val themeRes: Int? = null,
        val isFullscreenVisible: Boolean = false,
        var isAutoPlay: Boolean = false
)

internal fun toSLRVideo(url: String?, thumbnail: String?, isAutoPlay: Boolean = false): SLRVideo? {
    if(url.isNullOrEmpty() || thumbnail.isNullOrEmpty()) {
        return null
    }

    /**
     * The check is case-sensitive: "clip.m3u8" becomes HLS, but "clip.M3U8" becomes DEFAULT.
     */
    val type = if (url.endsWith(".m3u8")) {
        SLRVideoPlayer.Type.HLS
    } else {
        SLRVideoPlayer.Type.DEFAULT
    }

    return SLRVideo(thumbnail, url, type, isAutoPlay = isAutoPlay)
}
