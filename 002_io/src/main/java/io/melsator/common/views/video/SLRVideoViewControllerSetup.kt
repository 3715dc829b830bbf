package io.melsator.common.views.video

import io.melsator.common.extensions.visible
import io.melsator.common.viewmodel.VideoController
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

/**
 * Sets this view up for an ad's video whose playback a view model drives (videoController): the
 * thumbnail shows until play, the player view comes from the controller and is attached once, and
 * the play, pause and mute clicks go to the controller. The controls follow the controller's state
 * through setupView. Without a player view only the thumbnail shows.
 */
internal fun SLRVideoView.setup(
    videoController: VideoController,
    thumbnail: Any?,
    resizeMode: SLRVideoPlayerView.ResizeMode,
    videoPlayer: SLRVideoPlayer,
) {
    visible()
    this.thumbnail = thumbnail
    val videoPlayerView = playerView
        ?: videoController.getVideoPlayerView(context, SLRVideoPlayerView.Type.TEXTURE)
            ?.also { attachPlayerView(it) }
        ?: return
    runCatching { videoPlayerView.setShowControls(false) }
    runCatching { videoPlayerView.setResizeMode(resizeMode) }
    onPlayClicked = {
        play(videoPlayer)
        videoController.play()
    }
    onPauseClicked = {
        videoController.pause()
        pause(showPlayButton = true, needReset = false)
    }
    onMuteClicked = {
        videoController.muteToggle()
    }
}
