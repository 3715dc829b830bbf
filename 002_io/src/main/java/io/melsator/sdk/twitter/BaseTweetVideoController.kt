/*
 * Plays the tweet videos of one screen, one at a time: the subclass gives the players (by video)
 * and decides what a newly attached player view does; this class moves the player between views,
 * remembers the position and playing state in the video, asks for audio ducking while a video
 * plays, and reports the playing state to one listener.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

abstract class BaseTweetVideoController {

    /** The video that plays (or played last) on this screen. */
    abstract var tweetVideo: TweetVideo?

    /** True while the full-screen video dialog shows; attached views then only get the player. */
    var openedFullScreen: Boolean = false

    @set:JvmName("assignDuckingRequestHandler")
    var duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)? = null

    fun setDuckingRequestHandler(handler: ((Boolean, DuckingRequest) -> Unit)?) {
        duckingRequestHandler = handler
    }

    private var playerView: TweetVideoPlayerView? = null
    private var onPlayingChanged: ((Boolean) -> Unit)? = null

    private val playerListener = object : SLRVideoPlayer.Listener {
        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            if (state == SLRVideoPlayer.State.ENDED) setPlaying(false)
        }

        override fun onPlayerError(cause: Throwable?) {
            setPlaying(false)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            setPlaying(isPlaying)
        }
    }

    abstract fun showTweetVideoDialogFragment(input: TweetVideoInput)

    abstract fun getPlayer(video: TweetVideo, forceCreate: Boolean = false): SLRVideoPlayer?

    abstract fun releasePlayer(video: TweetVideo)

    abstract fun playerViewAttached(video: TweetVideo, playerView: TweetVideoPlayerView)

    fun setOnPlayingChanged(listener: (Boolean) -> Unit) {
        onPlayingChanged = listener
    }

    /** Shows the current video's player in the given view (no playback change). */
    fun setPlayerView(playerView: TweetVideoPlayerView) {
        this.playerView = playerView
        val video = tweetVideo ?: return
        playerView.videoPlayerView?.setVideoPlayer(getPlayer(video))
        playerView.setPlaying(video.isPlaying)
    }

    fun clearPlayerView() {
        playerView?.videoPlayerView?.setVideoPlayer(null)
        playerView = null
    }

    /**
     * Plays the video in the view, from position (ms) when it is above zero. Another video that
     * was playing is paused first.
     */
    fun play(video: TweetVideo, playerView: TweetVideoPlayerView, position: Long = 0L) {
        tweetVideo?.takeIf { it != video }?.let { pause(it, true) }
        tweetVideo = video
        val player = getPlayer(video, true) ?: return
        player.removeListener(playerListener)
        player.addListener(playerListener)
        setPlayerView(playerView)
        if (position > 0) player.seekTo(position)
        duckingRequestHandler?.invoke(true, DuckingRequest.TWITTER)
        player.play()
        setPlaying(true)
    }

    /**
     * Pauses the video and keeps its position; isDefinitely marks it as not to resume.
     */
    fun pause(video: TweetVideo, isDefinitely: Boolean) {
        val player = getPlayer(video) ?: return
        video.currentTime = player.getCurrentPosition()
        player.pause()
        duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
        if (isDefinitely) setPlaying(false)
    }

    /** Opens the video full screen. */
    fun zoom(input: TweetVideoInput) {
        showTweetVideoDialogFragment(input)
    }

    /** Milliseconds left to play. */
    fun getRemainedDuration(video: TweetVideo): Long {
        val player = getPlayer(video)
        return if (player != null) {
            (player.getDuration() - player.getCurrentPosition()).coerceAtLeast(0L)
        } else {
            (video.duration - video.currentTime).coerceAtLeast(0L)
        }
    }

    /**
     * The screen goes to the background: the current video stops where it is; with releasePlayer
     * its player is also given back (the video keeps its position and playing state for onResume).
     */
    fun onPause(releasePlayer: Boolean = true) {
        val video = tweetVideo ?: return
        val player = getPlayer(video)
        if (player != null) {
            video.currentTime = player.getCurrentPosition()
            video.isPlaying = player.isPlaying()
            player.pause()
            duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
        }
        if (releasePlayer) {
            playerView?.videoPlayerView?.setVideoPlayer(null)
            releasePlayer(video)
        }
    }

    /** Plays the current video again in its view, from where it stopped. */
    fun onResume() {
        val video = tweetVideo ?: return
        val view = playerView ?: return
        play(video, view, video.currentTime)
    }

    private fun setPlaying(isPlaying: Boolean) {
        tweetVideo?.isPlaying = isPlaying
        playerView?.setPlaying(isPlaying)
        onPlayingChanged?.invoke(isPlaying)
    }
}
