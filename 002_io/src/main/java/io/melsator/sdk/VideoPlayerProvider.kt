/*
 * Creates players for a URL with a format and repeat mode, and the views that display them.
 */
package io.melsator.sdk

import android.content.Context

interface VideoPlayerProvider {

    fun getVideoPlayer(
        url: String,
        type: VideoPlayer.Type,
        mode: VideoPlayer.RepeatMode
    ): VideoPlayer

    fun getVideoPlayerView(
        context: Context,
        type: VideoPlayerView.Type,
    ): VideoPlayerView

}
