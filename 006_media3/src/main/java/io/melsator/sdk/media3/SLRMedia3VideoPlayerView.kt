/*
 * Adapts Media3's PlayerView to SLRVideoPlayerView, so SDK code can attach a player, toggle the
 * controls and set a resize mode without using Media3 types. Only SLRMedia3VideoPlayer instances
 * reach the underlying ExoPlayer.
 */
package io.melsator.sdk.media3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

@UnstableApi
class SLRMedia3VideoPlayerView
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PlayerView(context, attrs, defStyleAttr), SLRVideoPlayerView {
    override fun getView(): View = this
    // Null detaches the current player, while a player of another class leaves the attached one
    // unchanged.
    override fun setVideoPlayer(player: SLRVideoPlayer?) {
        // Players from other integrations are ignored
        if (player == null || player is SLRMedia3VideoPlayer) {
            this.setPlayer((player as SLRMedia3VideoPlayer?)?.simpleExoPlayer)
        }
    }
    override fun setShowControls(showControls: Boolean) {
        // Both flags take the same value, so false hides the controller entirely and keeps it from
        // appearing on its own.
        this.useController = showControls
        this.controllerAutoShow = showControls
    }

    override fun setResizeMode(mode: SLRVideoPlayerView.ResizeMode) {
        // Each SDK mode maps to the AspectRatioFrameLayout constant of the same name.
        this.resizeMode = when (mode) {
            SLRVideoPlayerView.ResizeMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            SLRVideoPlayerView.ResizeMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            SLRVideoPlayerView.ResizeMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            SLRVideoPlayerView.ResizeMode.FIXED_HEIGHT -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            SLRVideoPlayerView.ResizeMode.FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        }
    }
}
