/*
 * Plays one factoid video through a shared SLRVideoPlayer and an SLRVideoView, turning the ducking
 * request on while playing. Ducking is turned off when playback pauses, ends, or fails with an
 * IOException. play(view) stores the player view and starts playback, and the no-argument play()
 * can start again later with the stored view. The listener is added on each play and removed on
 * pause, and it passes playing changes to onPlayingChanged.
 */
package io.melsator.sdk.predictions.factoid

import io.melsator.common.extensions.activity
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.showErrorMessage
import java.io.IOException

private const val TAG = "FactoidVideoController"

internal class FactoidVideoController(
    private val videoPlayer: SLRVideoPlayer,
    private val factoidVideoView: SLRVideoView,
    private val duckingRequestHandler: (apply: Boolean, duckingRequest: DuckingRequest) -> Unit,
    private val onPlayingChanged: (Boolean) -> Unit
) {

    /**
     * Stays null until play(view) is called, and while it is null play() does nothing.
     */
    private var videoPlayerView: SLRVideoPlayerView? = null
    private val playerListener = object : SLRVideoPlayer.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) = onPlayingChanged(isPlaying)

        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            // When playback ends, the player is rewound to 0 and paused so the next play starts
            // from the beginning, and ducking is released. The listener stays attached.
            if (state == SLRVideoPlayer.State.ENDED) {
                videoPlayer.apply {
                    seekTo(0L)
                    pause()
                }
                factoidVideoView.pause(true, true)
                duckingRequestHandler(false, DuckingRequest.FACTOID)
            }
        }

        override fun onPlayerError(cause: Throwable?) {
            cause?.let {
                SLRLog.e(TAG, "onPlayerError ${it.message}")
                // Only an IOException stops the video and shows a message; any other error is only
                // logged.
                if (it is IOException) {
                    factoidVideoView.pause(true, true)
                    duckingRequestHandler(false, DuckingRequest.FACTOID)
                    factoidVideoView.context.getString(R.string.slr_video_is_not_available)
                        .showErrorMessage()
                }
            }
        }
    }

    fun play() {
        videoPlayerView?.apply {
            val activity = view.activity
            // Playback is skipped only when the activity is known and in multi-window or
            // picture-in-picture mode. A null activity still plays.
            if (activity?.isMultiWindowOrPiPModeEnabled() != true) {
                videoPlayer = this@FactoidVideoController.videoPlayer
                this@FactoidVideoController.videoPlayer.play()
                this@FactoidVideoController.videoPlayer.addListener(playerListener)
                factoidVideoView.play(this@FactoidVideoController.videoPlayer)
                duckingRequestHandler(true, DuckingRequest.FACTOID)
            }
        }
    }

    fun play(videoPlayerView: SLRVideoPlayerView) {
        this.videoPlayerView = videoPlayerView
        play()
    }

    /**
     * Passing ducking = false pauses the video but leaves the ducking request in place for the
     * caller to handle.
     */
    fun pause(ducking: Boolean = true) {
        videoPlayer.pause()
        videoPlayer.removeListener(playerListener)
        factoidVideoView.pause(true, false)
        if (ducking) duckingRequestHandler(false, DuckingRequest.FACTOID)
    }
}
