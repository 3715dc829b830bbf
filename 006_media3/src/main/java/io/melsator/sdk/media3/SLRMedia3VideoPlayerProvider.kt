/*
 * Turns a URL and SDK enum settings into Media3 players and player views. getVideoPlayer builds a
 * new ExoPlayer on each call, picks an HLS or a progressive media source from the type, maps the
 * repeat mode, prepares the player and wraps it in SLRMedia3VideoPlayer. getVideoPlayerView
 * inflates one of two layouts whose root is cast to SLRMedia3VideoPlayerView, and that view takes
 * the wrapped player through setVideoPlayer.
 */
package io.melsator.sdk.media3

import android.content.Context
import android.view.LayoutInflater
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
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

class SLRMedia3VideoPlayerProvider(private val context: Context) : SLRVideoPlayerProvider {
    /**
     * Built once per provider, so every data source factory from this instance sends the same user
     * agent.
     */
    @UnstableApi
    private val agent = Util.getUserAgent(context, "melsator-media3")
    @UnstableApi
    private fun defaultDataSourceFactory(): DefaultDataSource.Factory {
        // DefaultDataSource reads local and content URIs itself and hands http and https requests
        // to the wrapped HTTP factory.
        return DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(
            agent
        ))
    }
    @UnstableApi
    override fun getVideoPlayer(
        url: String,
        type: SLRVideoPlayer.Type,
        mode: SLRVideoPlayer.RepeatMode
    ): SLRVideoPlayer {
        val simpleExoPlayer = ExoPlayer.Builder(context).build()
        val mediaItemBuilder = MediaItem.Builder().setUri(url)
        // Only HLS gets the M3U8 source; every other type falls through to the progressive branch,
        // which is tagged as MP4.
        val source = if (type == SLRVideoPlayer.Type.HLS) {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8)
            val factory = defaultDataSourceFactory()
            HlsMediaSource.Factory(factory)
                .createMediaSource(mediaItemBuilder.build())
        } else {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_MP4)
            val factory = defaultDataSourceFactory()
            ProgressiveMediaSource.Factory(factory)
                .createMediaSource(mediaItemBuilder.build())
        }
        simpleExoPlayer.setMediaSource(source)
        // The `when` has no else branch, so a new RepeatMode value fails to compile until it is
        // mapped here.
        simpleExoPlayer.repeatMode = when (mode) {
            SLRVideoPlayer.RepeatMode.OFF -> Player.REPEAT_MODE_OFF
            SLRVideoPlayer.RepeatMode.ONE -> Player.REPEAT_MODE_ONE
            SLRVideoPlayer.RepeatMode.ALL -> Player.REPEAT_MODE_ALL
        }
        // prepare starts loading the source, but nothing here sets playWhenReady, so playback is
        // not started.
        simpleExoPlayer.prepare()
        return SLRMedia3VideoPlayer(simpleExoPlayer)
    }

    @UnstableApi
    override fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type
    ): SLRVideoPlayerView {
        return when (type) {
            // Inflating with a null parent applies no layout params, and the cast throws
            // ClassCastException if the layout root is not SLRMedia3VideoPlayerView.
            SLRVideoPlayerView.Type.SURFACE -> LayoutInflater.from(context)
                .inflate(R.layout.slr_media3_surface_player_view, null) as SLRMedia3VideoPlayerView

            SLRVideoPlayerView.Type.TEXTURE -> LayoutInflater.from(context)
                .inflate(R.layout.slr_media3_texture_player_view, null) as SLRMedia3VideoPlayerView
        }
    }
}
