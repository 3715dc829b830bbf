/*
 * Connects the shared tweet video controller to a MediaProvider, which creates and releases
 * players and opens the full-screen dialog. The openedFullScreen flag ties the steps together: it
 * is set when the dialog opens and cleared when it closes. On close, the provider's playing state
 * is synced from the player and inline playback resumes if it still plays. While full screen is
 * open, an attached view is only bound to the player; otherwise it plays just for the current
 * tweetVideo.
 */
package io.melsator.sdk.games.factoid.view

import io.melsator.common.views.video.MediaProvider
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.BaseTweetVideoController
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

class FactoidTweetVideoController(private val mediaProvider: MediaProvider) : BaseTweetVideoController() {
    override var tweetVideo: TweetVideo? = null
    override fun showTweetVideoDialogFragment(input: TweetVideoInput) {
        openedFullScreen = true
        onPause()
        val tweetVideoDialogFragment = mediaProvider.showTweetVideoDialogFragment(input)
        // If the provider returns no dialog, no close callback is set, so openedFullScreen stays
        // true.
        tweetVideoDialogFragment?.doOnClose = {
            mediaProvider.setFullScreen(false)
            openedFullScreen = false
            mediaProvider.setPlaying(getPlayer(input.video)?.isPlaying() ?: false)
            if (getPlayer(input.video)?.isPlaying() == true) onResume()
        }
    }

    override fun getPlayer(video: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        return mediaProvider.createVideoPlayer(video, forceCreate)
    }

    override fun releasePlayer(video: TweetVideo) {
        mediaProvider.releasePlayer(video)
    }

    override fun playerViewAttached(
        video: TweetVideo,
        playerView: TweetVideoPlayerView
    ) {
        if (openedFullScreen) {
            setPlayerView(playerView)
        } else {
            // Matching by id rather than by object, and only when the provider reports playing,
            // keeps a reattached view from starting a different video.
            if (tweetVideo?.id == video.id && mediaProvider.isPlaying()) {
                play(video, playerView)
            }
        }
    }


}

/**
 * The tweet video controller of a media provider, asking the given handler for audio ducking.
 */
fun makeFactoidTweetVideoController(
    mediaProvider: MediaProvider,
    duckingRequestHandler: ((Boolean, io.melsator.sdk.main.DuckingRequest) -> Unit)?,
): FactoidTweetVideoController = FactoidTweetVideoController(mediaProvider).apply {
    // The handler may be null; it is stored as is.
    this.duckingRequestHandler = duckingRequestHandler
}
