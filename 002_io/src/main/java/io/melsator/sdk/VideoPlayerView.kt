package io.melsator.sdk

import android.view.View

/**
 * A View for displaying video player's content.
 */
interface VideoPlayerView {

    enum class ResizeMode { FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM }

    enum class Type { SURFACE, TEXTURE }

    /**
     * Add this Android view to a layout to show the video.
     */
    val view: View

    /**
     * Accepts null to detach the current player.
     */
    fun setVideoPlayer(player: VideoPlayer?)

    /**
     * Sets whether playback controls are displayed.
     *
     * @param showControls Whether playback controls are displayed.
     */
    fun setShowControls(showControls: Boolean)

    fun setResizeMode(mode: ResizeMode)
}
