/*
 * Exposes a Media3 PlayerView as an SLRVideoPlayerView. getView returns the view itself, and each
 * setter translates an SDK option into a PlayerView property. Binding a player works only with
 * Media3VideoPlayer, because the view reads the wrapped ExoPlayer directly.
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
class Media3VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr), SLRVideoPlayerView {

    override fun getView(): View {
        return this
    }

    override fun setVideoPlayer(player: SLRVideoPlayer?) {
        // The nullable check is also true for null, which detaches the current player; any other
        // SLRVideoPlayer implementation is ignored and leaves the current player attached.
        if (player is Media3VideoPlayer?) {
            this.player = player?.simpleExoPlayer
        }
    }

    override fun setShowControls(showControls: Boolean) {
        // Auto-show follows the same flag, so hidden controls also stop appearing automatically on
        // playback changes.
        useController = showControls
        this.controllerAutoShow = showControls
    }

    override fun setResizeMode(mode: SLRVideoPlayerView.ResizeMode) {
        // This when is exhaustive, so any new ResizeMode value needs a branch here.
        resizeMode = when (mode) {
            SLRVideoPlayerView.ResizeMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            SLRVideoPlayerView.ResizeMode.FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            SLRVideoPlayerView.ResizeMode.FIXED_HEIGHT -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            SLRVideoPlayerView.ResizeMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            SLRVideoPlayerView.ResizeMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }
}
