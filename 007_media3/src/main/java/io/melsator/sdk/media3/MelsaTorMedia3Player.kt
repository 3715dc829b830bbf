/*
 * Registers with the SDK as its video player provider and builds players and views. getVideoPlayer
 * creates an ExoPlayer and picks an HLS or progressive source by type. Both sources load through a
 * DefaultDataSource whose HTTP requests carry a user agent built from the context. HLS playlists
 * also pass through a parser that sends ad break tags to MelsaTorAdSSAI. The player is given its
 * repeat mode, prepared and returned wrapped in Media3VideoPlayer. Views are inflated from surface
 * or texture layouts and cast to Media3VideoPlayerView.
 */
package io.melsator.sdk.media3

import android.content.Context
import android.view.LayoutInflater

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerProvider
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAdSSAI

class MelsaTorMedia3Player private constructor(
    private val context: Context
) : SLRVideoPlayerProvider {

    /**
     * Computed once, when the provider is constructed.
     */
    @UnstableApi
    private val agent: String = Util.getUserAgent(context, "melsator-media3")

    companion object {
        // Because the constructor is private, this is the only way to create the provider from
        // outside the class.
        fun initSdk(context: Context) {
            // If MelsaTor is not initialized yet, this does nothing and no provider is
            // registered, so it must be called after MelsaTor is set up.
            if (MelsaTor.isInitialized()) {
                MelsaTor.setVideoPlayerProvider(
                    MelsaTorMedia3Player(context = context)
                )
            }
        }
    }

    /**
     * Builds a new factory on each call; the user agent is set on the HTTP layer, so every network
     * request sends it.
     */
    @UnstableApi
    private fun defaultDataSourceFactory(): DefaultDataSource.Factory =
        DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setUserAgent(agent)
        )

    @UnstableApi
    override fun getVideoPlayer(
        url: String,
        type: SLRVideoPlayer.Type,
        mode: SLRVideoPlayer.RepeatMode
    ): SLRVideoPlayer {
        // Each call creates a new ExoPlayer, which the caller must release through the returned
        // wrapper.
        val player = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.Builder().setUri(url)
        // Only HLS takes this branch; every other type is loaded as progressive media.
        val mediaSource = if (type == SLRVideoPlayer.Type.HLS) {
            mediaItem.setMimeType("application/x-mpegURL")
            // #EXT-X-DATERANGE ad breaks of the playlist go to the SSAI pipeline as they load.
            HlsMediaSource.Factory(defaultDataSourceFactory())
                .setPlaylistParserFactory(SLCreativeIdCapturingParserFactory { MelsaTorAdSSAI.dispatchAdBreak(it) })
                .createMediaSource(mediaItem.build())
        } else {
            mediaItem.setMimeType("application/mp4")
            ProgressiveMediaSource.Factory(defaultDataSourceFactory())
                .createMediaSource(mediaItem.build())
        }
        // The source is set before prepare(), and loading begins at prepare(); playback still
        // waits for play().
        player.setMediaSource(mediaSource)
        // This when is exhaustive, mapping each SDK repeat mode to the matching Media3 constant.
        val playerMode = when (mode) {
            SLRVideoPlayer.RepeatMode.OFF -> Player.REPEAT_MODE_OFF
            SLRVideoPlayer.RepeatMode.ONE -> Player.REPEAT_MODE_ONE
            SLRVideoPlayer.RepeatMode.ALL -> Player.REPEAT_MODE_ALL
        }
        player.repeatMode = playerMode
        player.prepare()
        return Media3VideoPlayer(player)
    }

    @UnstableApi
    override fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type
    ): SLRVideoPlayerView {
        return when (type) {
            // The view is inflated with no parent, so the caller must attach it. The cast throws
            // if the layout's root is not a Media3VideoPlayerView.
            SLRVideoPlayerView.Type.SURFACE -> {
                LayoutInflater.from(context).inflate(
                    R.layout.slr_media3_surface_player_view,
                    null
                ) as Media3VideoPlayerView
            }
            SLRVideoPlayerView.Type.TEXTURE -> {
                LayoutInflater.from(context).inflate(
                    R.layout.slr_media3_texture_player_view,
                    null
                ) as Media3VideoPlayerView
            }
        }
    }

}
