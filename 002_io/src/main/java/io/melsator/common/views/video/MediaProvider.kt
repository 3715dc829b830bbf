package io.melsator.common.views.video

import androidx.lifecycle.LifecycleOwner
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.predictions.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * What a screen gives its video views (ads, promotions, factoids, tweets): players and player
 * views from the screen's view model, the shared playing flag, full screen and the dialogs that
 * show a tweet's video or photo full screen. The screen owns the players; the views only ask.
 */
internal interface MediaProvider {

    /**
     * The screen's view lifecycle; views add their pause/resume observers to it.
     */
    val lifecycleOwner: LifecycleOwner

    /**
     * Whether the screen's video was playing, kept across view setups so that a view set up again
     * resumes what was playing.
     */
    var isPlaying: Boolean

    val factoidTweetVideoController: FactoidTweetVideoController

    fun muteToggle()

    fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer?

    /**
     * A tweet's player; forceCreate asks for a new one even when none is kept for it.
     */
    fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer?

    fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView?

    fun releasePlayer(tweetVideo: TweetVideo)

    fun setFullScreen(fullScreen: Boolean)

    /**
     * Null when the screen shows no dialog; then no close handler is attached.
     */
    fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment?

    fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment?

    fun showFactoidDialog()

    /**
     * The views' close button: the screen closes its content.
     */
    fun onClose()
}
