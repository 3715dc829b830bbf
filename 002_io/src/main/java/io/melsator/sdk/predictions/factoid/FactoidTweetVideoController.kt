/*
 * Connects tweet videos in a factoid to the media provider: players come from the provider and go
 * back to it. Opening a tweet video in full screen pauses inline playback. Closing that dialog
 * restores the playing state from the player itself.
 */
package io.melsator.sdk.predictions.factoid

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.twitter.BaseTweetVideoController
import io.melsator.sdk.twitter.view.internal.media.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

class FactoidTweetVideoController(
    private val mediaProvider: FactoidMediaProvider
) : BaseTweetVideoController() {

    override var tweetVideo: TweetVideo? = null

    override fun showTweetVideoDialogFragment(video: TweetVideo, tweet: Tweet) {
        // The flag is set before pausing. A player view that attaches while the dialog is open
        // then only takes over the player and does not start playback.
        openedFullScreen = true
        onPause()
        mediaProvider.showTweetVideoDialogFragment(video, tweet)?.doOnClose = {
            mediaProvider.setFullScreen(false)
            openedFullScreen = false
            mediaProvider.isPlaying = getPlayer(video)?.isPlaying == true
            if (getPlayer(video)?.isPlaying == true) {
                onResume()
            }
        }
    }

    override fun getPlayer(video: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
        return mediaProvider.createVideoPlayer(video, forceCreate)
    }

    override fun releasePlayer(video: TweetVideo) {
        mediaProvider.releasePlayer(video)
    }

    override fun playerViewAttached(video: TweetVideo, playerView: TweetVideoPlayerView) {
        if (!openedFullScreen) {
            // Inline playback resumes only for the same video URL, and only while the provider
            // still reports playing. Views for other videos stay idle.
            if (tweetVideo?.let { it.url == video.url } == true && mediaProvider.isPlaying) {
                play(video, playerView)
            }
        } else {
            setPlayerView(playerView)
        }
    }
}
