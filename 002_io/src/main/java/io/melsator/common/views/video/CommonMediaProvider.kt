/*
 * Host contract for a video view: mute and play state, player and player view factories, and a
 * lifecycle owner.
 */
package io.melsator.common.views.video

import androidx.lifecycle.LifecycleOwner

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

interface CommonMediaProvider {
    fun muteToggle()
    var isPlaying: Boolean
    /**
     * A null result means no player was built for this video.
     */
    fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer?
    fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView?

    val lifecycleOwner: LifecycleOwner
}
