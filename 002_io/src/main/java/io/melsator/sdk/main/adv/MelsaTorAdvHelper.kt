/*
 * Plays the host's advertising video in the main screen's advertising slot, over the overlay's
 * nav host, with the player the host provides (MelsaTor.setVideoPlayerProvider). While the video
 * plays the overlay's nav host is hidden and the overlay's screen is told the ad started; when the
 * video ends, fails or is stopped the slot is cleared, the nav host comes back and onFinished runs.
 */
package io.melsator.sdk.main.adv

import android.view.View
import android.view.ViewGroup
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.AdvVideo
import io.melsator.sdk.main.MelsaTorNavigator

internal class MelsaTorAdvHelper(
    private val navHostView: View,
    private val videoHolder: ViewGroup,
    private val navigator: MelsaTorNavigator?,
    private val onFinished: () -> Unit
) {
    private var player: SLRVideoPlayer? = null

    private val listener = object : SLRVideoPlayer.Listener {
        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            if (state == SLRVideoPlayer.State.ENDED) stop()
        }

        override fun onPlayerError(cause: Throwable?) {
            SLRLog.e(TAG, "advertising video failed", cause)
            stop()
        }
    }

    /**
     * Plays advVideo; without a host video player provider there is nothing to play it with, and
     * it counts as finished at once.
     */
    fun start(advVideo: AdvVideo) {
        stopPlayer()
        val provider = MelsaTor.videoPlayerProvider
        if (provider == null) {
            SLRLog.w(TAG, "no video player provider for ${advVideo.url}")
            onFinished()
            return
        }
        val newPlayer = provider.getVideoPlayer(advVideo.url, SLRVideoPlayer.Type.DEFAULT, SLRVideoPlayer.RepeatMode.OFF)
        val playerView = provider.getVideoPlayerView(videoHolder.context, SLRVideoPlayerView.Type.TEXTURE)
        playerView.setShowControls(false)
        playerView.setResizeMode(SLRVideoPlayerView.ResizeMode.FIT)
        playerView.setVideoPlayer(newPlayer)
        videoHolder.removeAllViews()
        videoHolder.addView(playerView.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoHolder.visible()
        navHostView.gone()
        newPlayer.addListener(listener)
        player = newPlayer
        navigator?.onAdvertisingStarted()
        newPlayer.play()
    }

    /**
     * Ends the video that plays, if any, and reports it finished.
     */
    fun stop() {
        if (player == null) return
        stopPlayer()
        navigator?.onAdvertisingFinished()
        onFinished()
    }

    private fun stopPlayer() {
        player?.run {
            removeListener(listener)
            release()
        }
        player = null
        videoHolder.removeAllViews()
        videoHolder.gone()
        navHostView.visible()
    }

    private companion object {
        const val TAG = "MelsaTorAdvHelper"
    }
}
