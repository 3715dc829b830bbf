package io.melsator.sdk

import android.content.Context

/**
 * Supplies the SDK with video players and the views that show them; a host sets one with
 * MelsaTor.setVideoPlayerProvider (a player plug-in does it in its initSdk).
 */
interface SLRVideoPlayerProvider {

    /**
     * type selects HLS or default handling; mode sets repeat behaviour.
     */
    fun getVideoPlayer(
        url: String,
        type: SLRVideoPlayer.Type,
        mode: SLRVideoPlayer.RepeatMode
    ): SLRVideoPlayer

    /**
     * type chooses surface or texture rendering.
     */
    fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type,
    ): SLRVideoPlayerView
}
