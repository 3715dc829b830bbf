/*
 * Configures this video view for playback: it shows the view, reuses or creates and attaches a
 * player view, and builds an SLRVideoController whose play and pause clicks keep
 * mediaProvider.isPlaying in step. A lifecycle observer added to mediaProvider's owner pauses on
 * pause and resumes on resume when that shared flag says so. The caller gets the controller and
 * observer, or two nulls when no player view can be had.
 */
package io.melsator.common.views.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.extensions.visible
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

fun SLRVideoView.setup(
    thumbnail: Any?,
    videoPlayer: SLRVideoPlayer,
    mediaProvider: MediaProvider,
    isFullScreen: Boolean,
    resizeMode: SLRVideoPlayerView.ResizeMode = SLRVideoPlayerView.ResizeMode.FILL,
    analyticEvent: AnalyticEvent
): Pair<SLRVideoController?, DefaultLifecycleObserver?> {
    visible()
    setFullScreen(isFullScreen)
    setThumbnail(thumbnail)
    // An existing playerView is reused; a new one is created and attached only when absent. If
    // creation yields null, setup stops here with no controller, click handlers or observer.
    val videoPlayerView = playerView ?: mediaProvider.createVideoPlayerView(isFullScreen).also {
        attachPlayerView(it)
    } ?: return null to null
    // runCatching swallows any exception from these setters, so a failure does not abort the rest
    // of setup.
    runCatching { videoPlayerView.setShowControls(isFullScreen) }
    runCatching { videoPlayerView.setResizeMode(resizeMode) }
    val videoController = SLRVideoController(
        videoPlayer,
        view = this,
        duckingHandler = { active, request ->
            mediaProvider.factoidTweetVideoController.duckingRequestHandler?.invoke(active, request)
        },
        onPlayingStateChanged = { isPlaying ->
            mediaProvider.setPlaying(isPlaying)
        },
        analyticEvent = analyticEvent
    )
    setOnPlayClicked {
        videoController.play(videoPlayerView)
        mediaProvider.setPlaying(true)
    }
    setOnPauseClicked {
        // A pause click while nothing plays leaves the shared flag untouched.
        if (videoPlayer.isPlaying()) {
            videoController.pause()
            mediaProvider.setPlaying(false)
        }
    }
    setOnMuteClicked {
        mediaProvider.muteToggle()
    }
    // Restores playback when the shared provider still records a playing state, for example after
    // the view is set up again.
    if (mediaProvider.isPlaying())
        videoController.play(videoPlayerView)
    val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            // Read before pausing so the recorded flag reflects the state before the lifecycle
            // pause, and onResume restarts only what was playing.
            val isPlaying = videoPlayer.isPlaying()
            videoController.pause(isDefinitely = false)
            mediaProvider.setPlaying(isPlaying)
        }

        override fun onResume(owner: LifecycleOwner) {
            if (mediaProvider.isPlaying())
                videoController.play()
        }

        // Removing itself on stop means later resumes no longer restart this controller.
        override fun onStop(owner: LifecycleOwner) {
            mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    mediaProvider.lifecycleOwner.lifecycle.addObserver(observer)
    return videoController to observer
}
