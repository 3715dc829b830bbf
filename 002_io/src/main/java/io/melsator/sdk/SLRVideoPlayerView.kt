package io.melsator.sdk

import android.view.View

/**
 * A View for displaying an SLRVideoPlayer's content, created by SLRVideoPlayerProvider.
 */
interface SLRVideoPlayerView {

    enum class ResizeMode { FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM }

    /**
     * SURFACE renders on a SurfaceView, TEXTURE on a TextureView (which can be animated and
     * clipped like any other view).
     */
    enum class Type { SURFACE, TEXTURE }

    /**
     * Add this Android view to a layout to show the video.
     */
    fun getView(): View

    /**
     * Accepts null to detach the current player.
     */
    fun setVideoPlayer(player: SLRVideoPlayer?)

    /**
     * Sets whether playback controls are displayed.
     *
     * @param showControls Whether playback controls are displayed.
     */
    fun setShowControls(showControls: Boolean)

    fun setResizeMode(mode: ResizeMode)
}
