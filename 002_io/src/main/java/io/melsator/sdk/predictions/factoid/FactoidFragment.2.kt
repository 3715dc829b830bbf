package io.melsator.sdk.predictions.factoid

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.predictions.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * Builds the MediaProvider for a factoid screen. Player objects and the playing and full-screen
 * flags live in insightViewModel, not in this provider.
 */
internal fun Fragment.createCustomFactoidMediaProvider(
    insightViewModel: FactoidViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showFactoid:(() -> Unit)? = null
): MediaProvider {
    return object : MediaProvider {
        /**
         * Lazy, so the controller is built on first use and gets the ducking handler exactly once.
         */
        override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
            FactoidTweetVideoController(this).apply {
                setDuckingRequestHandler(duckingRequestHandler)
            }
        }

        /**
         * Read on each access. Fragment throws if it has no view at that moment.
         */
        override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

        /**
         * Tweet videos never get a player here; only the SLRVideo overload creates one.
         */
        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean) = null

        override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? = insightViewModel.getVideoPlayer(video)
        /**
         * Full screen uses a SURFACE view and inline uses TEXTURE. requireContext throws if the
         * fragment is detached.
         */
        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? =
            insightViewModel.getVideoPlayerView(
                requireContext(),
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            )

        override fun isPlaying(): Boolean = insightViewModel.isVideoPlaying
        override fun setPlaying(value: Boolean) {
            insightViewModel.isVideoPlaying = value
        }

        override fun onClose() {
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {
        }

        override fun setFullScreen(fullScreen: Boolean) {
            insightViewModel.isFullScreen = fullScreen
        }

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? = null
        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? = null

        override fun showFactoidDialog() {
            // The full-screen flag is set before the callback runs, so the callback already sees
            // full-screen state.
            setFullScreen(true)
            showFactoid?.invoke()
        }

        override fun primaryColor(): Int? {
            return insightViewModel.primaryColor
        }
    }
}
