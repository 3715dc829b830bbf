/*
 * A tweet's video inline: its preview image until it plays, the player view the tweet video
 * controller puts into it, a play/pause button, a full-screen button and the time left to play.
 * The owner decides what the buttons do; the controller tells it whether the video plays.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.load
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView
import java.util.concurrent.TimeUnit

internal class TweetVideoView(context: Context) : FrameLayout(context), TweetVideoPlayerView {

    private val playerContainer = FrameLayout(context)
    private val thumbnailView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val playPauseButton = ImageView(context)
    private val zoomButton = ImageView(context).apply { setImageResource(R.drawable.slr_ic_watch_party_full) }
    private val durationView = TextView(context).apply { setTextColor(Color.WHITE) }

    private var onPlayClicked: (() -> Unit)? = null
    private var onPauseClicked: (() -> Unit)? = null
    private var remainedDuration: ((TweetVideo) -> Long)? = null
    private var video: TweetVideo? = null
    private var isPlaying = false

    override var videoPlayerView: SLRVideoPlayerView? = null
        private set

    init {
        val match = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(playerContainer, match)
        addView(thumbnailView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playPauseButton, LayoutParams(48f.dp, 48f.dp, Gravity.CENTER))
        addView(zoomButton, LayoutParams(24f.dp, 24f.dp, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(8f.dp, 8f.dp, 8f.dp, 8f.dp)
        })
        addView(durationView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.BOTTOM).apply {
            setMargins(8f.dp, 8f.dp, 8f.dp, 8f.dp)
        })
        playPauseButton.setOnClickListener {
            if (isPlaying) onPauseClicked?.invoke() else onPlayClicked?.invoke()
        }
        setPlaying(false)
    }

    /** Puts the player view (replacing any earlier one) under the preview and buttons. */
    fun setVideoPlayerView(playerView: SLRVideoPlayerView) {
        videoPlayerView = playerView
        val view = playerView.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        playerContainer.removeAllViews()
        playerContainer.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPlayClicked(block: () -> Unit) {
        onPlayClicked = block
    }

    fun setOnPauseClicked(block: () -> Unit) {
        onPauseClicked = block
    }

    fun setOnZoomClicked(block: () -> Unit) {
        zoomButton.setOnClickListener { block() }
    }

    /** Shows the video's preview and the time it has left (asked of the given function). */
    fun setMediaEntity(video: TweetVideo, remainedDuration: (TweetVideo) -> Long) {
        if (this.video != video) thumbnailView.visibility = VISIBLE
        this.video = video
        this.remainedDuration = remainedDuration
        thumbnailView.load(video.previewUrl)
        updateDuration()
    }

    override fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        playPauseButton.setImageResource(if (isPlaying) R.drawable.slr_ic_pause else R.drawable.slr_ic_play_white)
        // The preview covers the player until the video has started once.
        if (isPlaying) thumbnailView.visibility = GONE
        updateDuration()
    }

    private fun updateDuration() {
        val video = video ?: return
        val millis = remainedDuration?.invoke(video) ?: video.duration
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        durationView.text = String.format("%d:%02d", minutes, seconds)
    }
}
