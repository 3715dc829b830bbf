/*
 * What a screen that shows factoid, promotion or tweet media gives its views: players and player
 * views from the screen's view model, the shared playing flag, full screen, mute, the tweet
 * video/photo dialogs and the factoid dialog, and the one tweet video controller of the screen.
 * The playing flag is a pair of functions (isPlaying/setPlaying) so that providers can keep it in
 * their view model.
 */
package io.melsator.common.views.video

import androidx.lifecycle.LifecycleOwner
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

interface MediaProvider {

    val factoidTweetVideoController: FactoidTweetVideoController

    val lifecycleOwner: LifecycleOwner

    /** Mutes or unmutes the video; a provider whose screen has no mute control ignores it. */
    fun muteToggle() {}

    /**
     * Null when no player can be had for the video.
     */
    fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer?

    fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer?

    fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView?

    fun releasePlayer(tweetVideo: TweetVideo)

    fun isPlaying(): Boolean

    fun setPlaying(value: Boolean)

    fun onClose()

    fun setFullScreen(fullScreen: Boolean)

    /**
     * Returns the dialog shown, or null when none was (then no close handler is attached).
     */
    fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment?

    fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment?

    fun showFactoidDialog()

    /**
     * The games primary colour, where the provider knows one.
     */
    fun primaryColor(): Int? = null

    fun showPromotionsDialog() {}
}
