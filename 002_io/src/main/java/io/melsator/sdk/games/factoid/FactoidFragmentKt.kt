/*
 * Builds, as an extension on a Fragment, a MediaProvider whose playback, mute and full-screen
 * calls all go to a VideoViewModel, so player state lives in the view model and not in the
 * provider. The fragment's viewLifecycleOwner and context are read only when a member is used, so
 * the provider must only be called while the fragment has a view and is attached. The JvmName
 * annotation fixes the class name Java callers see.
 */
@file:JvmName("FactoidFragmentKt")

package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.games.factoid.view.makeFactoidTweetVideoController
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

internal fun Fragment.createCustomFactoidMediaProvider(
    viewModel: VideoViewModel<*>,
    duckingRequestHandler: ((play: Boolean, request: DuckingRequest) -> Unit)?,
    showFactoid: (() -> Unit)? = null,
): MediaProvider =
    object : MediaProvider {

        // Built on first access, not at construction, and receives the provider itself;
        // duckingRequestHandler may be null and is passed through as is.
        override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
            makeFactoidTweetVideoController(this, duckingRequestHandler)
        }
        // Read again on each access; Fragment.getViewLifecycleOwner throws IllegalStateException
        // when the fragment has no view.
        override val lifecycleOwner: LifecycleOwner
            get() = viewLifecycleOwner


        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
            return null
        }

        // Returns whatever player the view model gives for this video, including null.
        override fun createVideoPlayer(video: SLRVideo) : SLRVideoPlayer? {
            return viewModel.getVideoPlayer(video)
        }

        // A full-screen request gets a SURFACE view, any other a TEXTURE view; requireContext
        // throws if the fragment is detached.
        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
            return viewModel.getVideoPlayerView(
                requireContext(),
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            )
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {

        }

        override fun isPlaying(): Boolean {
            return viewModel.isVideoPlaying
        }

        override fun setPlaying(value: Boolean) {
            viewModel.isVideoPlaying = value
        }

        override fun onClose() {

        }

        override fun setFullScreen(fullScreen: Boolean) {
            viewModel.setFullScreen(fullScreen)
        }

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
            return null
        }

        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
            return null
        }

        override fun muteToggle() {
            viewModel.muteToggle()
        }

        // Switches the view model to full screen first, then calls showFactoid if one was given;
        // with a null callback only the full-screen change happens.
        override fun showFactoidDialog() {
            setFullScreen(true)
            showFactoid?.invoke()
        }
    }
