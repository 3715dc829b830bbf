/*
 * Host contract for factoid media: the implementer creates and releases video players and player
 * views, opens the tweet photo and video dialogs, and keeps the full-screen and playing state that
 * the tweet video controller reads and writes.
 */
package io.melsator.sdk.predictions.factoid

import androidx.lifecycle.LifecycleOwner
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.model.predictions.FactoidVideo
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.twitter.Input
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.view.internal.media.TweetVideo

interface FactoidMediaProvider {

    val lifecycleOwner: LifecycleOwner
    /**
     * The tweet video controller sets this when its video dialog closes, from whether that video's
     * player still plays, and checks it again when an inline player view attaches.
     */
    var isPlaying: Boolean
    val factoidTweetVideoController: FactoidTweetVideoController

    fun onClose()

    fun showFactoidDialog()
    fun showTweetPhotoFullScreen(input: Input): TweetPhotoDialogFragment?
    fun showTweetVideoDialogFragment(video: TweetVideo, tweet: Tweet): TweetVideoDialogFragment?
    fun setFullScreen(fullScreen: Boolean)

    fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView?
    fun createVideoPlayer(video: FactoidVideo): SLRVideoPlayer?
    fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer?

    fun releasePlayer(tweetVideo: TweetVideo)

    fun primaryColor(): Int?
}
