/*
 * Wraps one shared player for a video card. play(view) stores the player view and then starts
 * playback; the no-argument play() reuses that stored view and does nothing until one has been
 * supplied. Starting playback attaches the player to the view, subscribes the listener, asks the
 * host to duck other audio and records an analytics event. pause() reverses this by unsubscribing
 * and, by default, releasing the ducking request. The listener handles end of playback and load
 * errors while subscribed.
 */
package io.melsator.common.views.video

import io.melsator.common.extensions.activity
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.utils.SLRLog
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.showErrorMessage
import io.melsator.sdk.model.analytics.CommonKind

import java.io.IOException

internal class SLRVideoController(
    private val videoPlayer: SLRVideoPlayer,
    private val videoView: SLRVideoView,
    private val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit,
    private val onPlayingChanged: (Boolean) -> Unit,
    private val analyticEvent: AnalyticEvent
) {

    companion object {
        private const val TAG = "SLRVideoController"
    }

    /**
     * Captured once at construction, so later volume changes made elsewhere are not what unmuting
     * restores.
     */
    private val initVolume = videoPlayer.getVolume()
    private var videoPlayerView: SLRVideoPlayerView? = null

    private val playerListener = object : SLRVideoPlayer.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onPlayingChanged.invoke(isPlaying)
        }

        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            // On ENDED the player rewinds to 0 and pauses, so the next play starts from the
            // beginning, and the audio ducking is released.
            if (state == SLRVideoPlayer.State.ENDED) {
                videoPlayer.apply {
                    seekTo(0)
                    pause()
                }
                videoView.pause(true, true)
                duckingRequestHandler.invoke(false, DuckingRequest.FACTOID)
            }
        }

        override fun onPlayerError(cause: Throwable?) {
            if (cause != null) {
                SLRLog.e(TAG, "onPlayerError ${cause.message}")
                // Only I/O failures pause the view and show the unavailable message; other errors
                // are only logged.
                if (cause is IOException) {
                    videoView.pause(true, true)
                    duckingRequestHandler.invoke(false, DuckingRequest.FACTOID)
                    showErrorMessage(videoView.context.getString(R.string.slr_video_is_not_available))
                }
            }
        }
    }

    // Falls back to full volume when the initial volume is below 0.5
    private fun getInitVolume(): Float {
        // For example, an initial 0.3 unmutes to 1.0, while 0.7 unmutes to 0.7.
        return initVolume.takeUnless { volume -> volume < 0.5f } ?: 1.0f
    }

    fun setMute(isMute: Boolean) {
        if (isMute) {
            videoPlayer.setVolume(0.0f)
        } else {
            videoPlayer.setVolume(getInitVolume())
        }
    }

    fun play() {
        // With no stored view yet, nothing happens: no playback, no ducking and no analytics
        // event.
        videoPlayerView?.let {
            // playback is skipped while the activity is in multi-window or PiP mode
            it.getView().activity?.let { activity ->
                if (activity.isMultiWindowOrPiPModeEnabled()) {
                    return
                }
            }

            it.setVideoPlayer(videoPlayer)
            videoPlayer.play()
            videoPlayer.addListener(playerListener)
            videoView.play(videoPlayer)
            duckingRequestHandler.invoke(true, DuckingRequest.FACTOID)
            analyticEvent.triggerEvent(CommonKind.AD_VIDEO_PLAYED)
        }
    }

    fun play(videoPlayerView: SLRVideoPlayerView) {
        this.videoPlayerView = videoPlayerView
        play()
    }

    /**
     * Pass false to keep the ducking request in place; the player is always paused and the
     * listener removed either way.
     */
    fun pause(ducking: Boolean = true) {
        videoPlayer.apply {
            pause()
            removeListener(playerListener)
        }
        videoView.pause(true, false)
        if (ducking) {
            duckingRequestHandler.invoke(false, DuckingRequest.FACTOID)
        }
    }
}
