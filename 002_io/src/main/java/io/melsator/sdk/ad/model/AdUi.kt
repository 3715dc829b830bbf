/*
 * What an ad screen shows in its media area.
 */
package io.melsator.sdk.ad.model

import io.melsator.common.viewmodel.VideoController
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

object AdUi {

    sealed class MediaContent {

        /**
         * A video played by [player]; [order] tells apart videos of one screen.
         */
        data class Video(
            val order: Int,
            val videoController: VideoController,
            val thumbnail: String,
            val player: SLRVideoPlayer,
            val resizeMode: SLRVideoPlayerView.ResizeMode = SLRVideoPlayerView.ResizeMode.ZOOM,
        ) : MediaContent()

        data class Image(val url: String) : MediaContent()

        /**
         * No media of its own: the ad is its background image alone.
         */
        data class ImageOnly(val background: AdBackground) : MediaContent()
    }
}
