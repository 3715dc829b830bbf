/*
 * The ExoPlayer 2 video player plug-in: a host calls MelsaTorExoPlayer.initSdk(context) after
 * MelsaTor.initializeApp, and the SDK then plays its videos with ExoPlayer 2.
 */
package io.melsator.sdk.exoplayer

import android.content.Context
import android.view.LayoutInflater
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerProvider
import io.melsator.sdk.SLRVideoPlayerView

/**
 * Only initSdk creates instances, so every provider comes from an initialized SDK.
 */
class MelsaTorExoPlayer private constructor(
    private val context: Context
) : SLRVideoPlayerProvider {

    companion object {
        /**
         * Registers the provider; does nothing before MelsaTor is initialized.
         */
        fun initSdk(context: Context) {
            // A call made before initializeApp is dropped silently, so the host has to call again
            // after start-up.
            if (MelsaTor.isInitialized()) {
                MelsaTor.setVideoPlayerProvider(MelsaTorExoPlayer(context))
            }
        }
    }

    /**
     * Computed once for each provider and sent as the User-Agent by every HTTP data source it
     * creates.
     */
    private val agent: String = Util.getUserAgent(context, "melsator-exoplayer")

    /**
     * A new factory for each player; all of them share the context and the user agent.
     */
    private fun dataSourceFactory(): DefaultDataSource.Factory =
        DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(agent))

    /**
     * A new ExoPlayer per call, prepared but not playing until play().
     */
    override fun getVideoPlayer(
        url: String,
        type: SLRVideoPlayer.Type,
        mode: SLRVideoPlayer.RepeatMode
    ): SLRVideoPlayer {
        // Each call builds its own ExoPlayer, so the caller has to release every returned player.
        val player = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.Builder().setUri(url)
        // Only HLS gets an HLS source; every other type is treated as progressive MP4.
        val mediaSource = if (type == SLRVideoPlayer.Type.HLS) {
            mediaItem.setMimeType(MimeTypes.APPLICATION_M3U8)
            HlsMediaSource.Factory(dataSourceFactory()).createMediaSource(mediaItem.build())
        } else {
            mediaItem.setMimeType(MimeTypes.APPLICATION_MP4)
            ProgressiveMediaSource.Factory(dataSourceFactory()).createMediaSource(mediaItem.build())
        }
        player.setMediaSource(mediaSource)
        // Exhaustive mapping of the SDK repeat modes onto ExoPlayer's constants.
        player.repeatMode = when (mode) {
            SLRVideoPlayer.RepeatMode.OFF -> Player.REPEAT_MODE_OFF
            SLRVideoPlayer.RepeatMode.ONE -> Player.REPEAT_MODE_ONE
            SLRVideoPlayer.RepeatMode.ALL -> Player.REPEAT_MODE_ALL
        }
        // Starts loading the media right away, so buffering happens before play() is called.
        player.prepare()
        return ExoVideoPlayer(player)
    }

    override fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type
    ): SLRVideoPlayerView = when (type) {
        // Inflated without a parent, so the layout's root params are not applied; the cast fails
        // if a layout's root is not an ExoVideoPlayerView.
        SLRVideoPlayerView.Type.SURFACE ->
            LayoutInflater.from(context).inflate(R.layout.slr_exo_surface_player_view, null) as ExoVideoPlayerView
        SLRVideoPlayerView.Type.TEXTURE ->
            LayoutInflater.from(context).inflate(R.layout.slr_exo_texture_player_view, null) as ExoVideoPlayerView
    }
}
