/*
 * The player view of the ExoPlayer 2 plug-in (root of slr_exo_surface_player_view and
 * slr_exo_texture_player_view; its controls are slr_exo_player_controls).
 */
package io.melsator.sdk.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

class ExoVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr), SLRVideoPlayerView {

    override fun getView(): View = this

    /**
     * Null detaches the player; a player of another plug-in is ignored.
     */
    override fun setVideoPlayer(player: SLRVideoPlayer?) {
        // The nullable type check matches both null and an ExoVideoPlayer, so any other
        // implementation leaves the current player attached.
        if (player is ExoVideoPlayer?) {
            this.player = player?.exoPlayer
        }
    }

    override fun setShowControls(showControls: Boolean) {
        // With useController false, PlayerView shows no controls at all.
        useController = showControls
        // Also stops controls from appearing by themselves when playback starts, ends or fails.
        controllerAutoShow = showControls
    }

    override fun setResizeMode(mode: SLRVideoPlayerView.ResizeMode) {
        // The when is exhaustive, so adding a ResizeMode value stops this from compiling until the
        // new value is mapped.
        resizeMode = when (mode) {
            SLRVideoPlayerView.ResizeMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            SLRVideoPlayerView.ResizeMode.FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            SLRVideoPlayerView.ResizeMode.FIXED_HEIGHT -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            SLRVideoPlayerView.ResizeMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            SLRVideoPlayerView.ResizeMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }
}
