/*
 * Builds MediaProvider objects that let media views inside a Fragment reach a PromotionsViewModel
 * for playback, mute, full-screen state and popup dismissal. createMediaProvider supplies
 * callbacks that open tweet video, tweet photo and factoid dialogs on the fragment's child
 * fragment manager. createFactoidMediaProvider wraps these in an anonymous provider that forwards
 * each call to the view model and sets full screen before any dialog opens.
 */
package io.melsator.sdk.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.FactoidDialogFragment
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.main.promotion.PromotionsViewModel
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * Each lambda builds its dialog, shows it on childFragmentManager tagged with the class simple
 * name, and returns it so the provider can attach callbacks.
 */
internal fun Fragment.createMediaProvider(
    popupViewModel: PromotionsViewModel,
    duckingRequestHandler: ((isDucked: Boolean, requestSource: DuckingRequest) -> Unit)?
): MediaProvider {
    return createFactoidMediaProvider(
        popupViewModel = popupViewModel,
        duckingRequestHandler = duckingRequestHandler,
        showTweetVideoDialog = { tweetVideoInput ->
            TweetVideoDialogFragment.newInstance(tweetVideoInput)
                .apply {
                    // apply hands back the same dialog instance after show, which is what the
                    // lambda returns to the provider.
                    show(
                        this@createMediaProvider.childFragmentManager,
                        TweetVideoDialogFragment::class.java.simpleName
                    )
                }
        },
        showTweetPhotoDialog = { tweetPhotoInput ->
            TweetPhotoDialogFragment.newInstance(tweetPhotoInput).apply {
                show(
                    this@createMediaProvider.childFragmentManager,
                    TweetPhotoDialogFragment::class.java.simpleName
                )
            }
        },
        showFactoidDialog = {
            FactoidDialogFragment().show(
                childFragmentManager,
                FactoidDialogFragment::class.java.simpleName
            )
        }
    )
}

/**
 * The dialog lambdas default to null, in which case the matching show method only sets full screen
 * and returns null.
 */
internal fun Fragment.createFactoidMediaProvider(
    popupViewModel: PromotionsViewModel,
    duckingRequestHandler: ((isDucked: Boolean, requestSource: DuckingRequest) -> Unit)?,
    showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment)? = null,
    showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment)? = null,
    showFactoidDialog: (() -> Unit)? = null
): MediaProvider {
    return object : MediaProvider {
        /**
         * Built on first access with this provider itself and the ducking handler; later accesses
         * reuse that one controller.
         */
        override val factoidTweetVideoController by lazy {
            FactoidTweetVideoController(this).apply {
                this.duckingRequestHandler = duckingRequestHandler
            }
        }

        override fun muteToggle() {
            popupViewModel.muteToggle()
        }

        /**
         * Read on every access, so it follows the fragment's current view lifecycle; Fragment
         * throws if no view exists yet.
         */
        override val lifecycleOwner: LifecycleOwner
            get() = viewLifecycleOwner

        override fun createVideoPlayer(video: SLRVideo) =
            popupViewModel.getVideoPlayer(video)

        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
            return null
        }

        /**
         * Full-screen playback gets a SURFACE view and inline playback gets a TEXTURE view;
         * requireContext throws if the fragment is not attached.
         */
        override fun createVideoPlayerView(isFullScreen: Boolean) = popupViewModel.getVideoPlayerView(
            requireContext(),
            if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
        )

        override fun isPlaying(): Boolean {
            return popupViewModel.isVideoPlaying
        }

        override fun setPlaying(value: Boolean) {
            popupViewModel.isVideoPlaying = value
        }

        /**
         * Closing the provider dismisses the whole popup through the view model.
         */
        override fun onClose() {
            popupViewModel.dismissPopup()
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {
        }

        override fun setFullScreen(fullScreen: Boolean) {
            popupViewModel.setFullScreen(fullScreen)
        }

        /**
         * Full screen is set before the dialog is shown and stays set when no dialog lambda was
         * given.
         */
        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
            popupViewModel.setFullScreen(true)
            return showTweetVideoDialog?.invoke(input)
        }

        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
            popupViewModel.setFullScreen(true)
            return showTweetPhotoDialog?.invoke(input)?.apply {
                // Clears full screen when the photo dialog closes, undoing the flag set just
                // above.
                setDoOnClose { popupViewModel.setFullScreen(false) }
            }
        }

        /**
         * Sets full screen first, then opens the factoid dialog only if a lambda was supplied.
         */
        override fun showFactoidDialog() {
            popupViewModel.setFullScreen(true)
            showFactoidDialog?.invoke()
        }
    }
}
