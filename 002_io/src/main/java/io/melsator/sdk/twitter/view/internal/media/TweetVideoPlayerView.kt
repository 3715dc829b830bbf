/*
 * A view that shows a tweet video: it holds the player view the video plays in (if it has one)
 * and shows whether the video plays (play/pause controls).
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.SLRVideoPlayerView

interface TweetVideoPlayerView {

    val videoPlayerView: SLRVideoPlayerView?

    fun setPlaying(isPlaying: Boolean)
}
