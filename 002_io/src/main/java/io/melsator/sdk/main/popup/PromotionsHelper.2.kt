package io.melsator.sdk.main.popup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * The dialog callbacks are optional. When one is null, the matching show call only changes the
 * full-screen state.
 */
fun Fragment.createFactoidMediaProvider(
    popupViewModel: PopupViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment?)? = null,
    showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment?)? = null,
    showFactoidDialog: (() -> Unit)? = null,
    showPromotionDialog: (() -> Unit)? = null
): MediaProvider {
    return object : MediaProvider {
        override val factoidTweetVideoController by lazy {
            // Lazy, so one controller is built on first access and reused. Here `this` is the
            // provider object, not the fragment.
            FactoidTweetVideoController(this).apply {
                this.duckingRequestHandler = duckingRequestHandler
            }
        }

        /**
         * A getter rather than a stored value, so it always reads the fragment's current view
         * lifecycle, which changes when the view is recreated.
         */
        override val lifecycleOwner: LifecycleOwner
            get() = this@createFactoidMediaProvider.viewLifecycleOwner

        override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
            return popupViewModel.getVideoPlayer(video)
        }

        /**
         * Tweet videos never get a player from this provider.
         */
        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
            return null
        }

        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
            // Full screen uses a SURFACE view and inline playback uses a TEXTURE view.
            return popupViewModel.getVideoPlayerView(
                this@createFactoidMediaProvider.requireContext(),
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            )
        }

        override fun isPlaying(): Boolean {
            return popupViewModel.isVideoPlaying
        }

        override fun setPlaying(value: Boolean) {
            popupViewModel.isVideoPlaying = value
        }

        override fun onClose() {
            popupViewModel.hidePopup()
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {
        }

        override fun setFullScreen(fullScreen: Boolean) {
            popupViewModel.setFullScreen(fullScreen)
        }

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
            popupViewModel.setFullScreen(true)
            return showTweetVideoDialog?.invoke(input)
        }

        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
            // Captured because inside `apply` below, `this` is the dialog fragment.
            val provider = this
            popupViewModel.setFullScreen(true)
            return showTweetPhotoDialog?.invoke(input)?.apply {
                // Closing the photo dialog leaves full screen through the provider.
                doOnClose = {
                    provider.setFullScreen(false)
                }
            }
        }

        override fun showFactoidDialog() {
            popupViewModel.setFullScreen(true)
            showFactoidDialog?.invoke()
        }

        override fun primaryColor(): Int? {
            return popupViewModel.primaryColor
        }

        override fun showPromotionsDialog() {
            showPromotionDialog?.invoke()
            popupViewModel.setFullScreen(true)
        }
    }
}
