/*
 * Shows one tweet either inside an overlay layout or inside a dismissible factoid sheet, handing
 * the tweet itself to a TweetPopupView. applyState has to be called first. It inflates one of the
 * two bindings into this view, stores the media provider and, when a TweetUI is given, runs setup.
 * setup wires the popup's video player builder and photo viewer, and for tweets with video it adds
 * a video controller and an observer on the provider's lifecycle owner. closePopup and
 * onDetachedFromWindow undo that wiring through the shared mediaProvider and lifecycleObserver
 * fields.
 */
package io.melsator.sdk.predictions.factoid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFactoidTweetViewBinding
import io.melsator.sdk.databinding.SlrTweetOverlayViewBinding
import io.melsator.sdk.twitter.TweetUI
import io.melsator.sdk.twitter.view.TweetPopupView
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

internal class FactoidTweetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by applyState to the popup of whichever binding was inflated, and null until then.
     */
    private var tweetPopupView: TweetPopupView? = null
    private var mediaProvider: FactoidMediaProvider? = null
    private var videoController: FactoidTweetVideoController? = null
    /**
     * Registered in setup only for tweets with video, and kept so that closePopup and
     * onDetachedFromWindow can remove it from the same lifecycle.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Reached from the close image, from background or content taps, or from a swipe-sheet close.
     * Every step is null-safe, so a call before applyState or a repeated call does not throw.
     */
    private fun closePopup() {
        mediaProvider?.onClose()
        videoController?.onPause()
        tweetPopupView?.release()
        lifecycleObserver?.let { mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(it) }
    }

    private fun setup(tweetPopupView: TweetPopupView, tweetUI: TweetUI, mediaProvider: FactoidMediaProvider) {
        tweetPopupView.apply {
            // The popup builds its player view through this lambda with autoPlay set to false, so
            // the video does not start when the view is created.
            videoPlayerViewBuilder = { mediaProvider.createVideoPlayerView(autoPlay = false) }
            showPhotoFullScreen = { mediaProvider.showTweetPhotoFullScreen(it) }
        }
        if (tweetUI.video != null) {
            // The controller comes from the provider, and its playing callback mirrors playback
            // into mediaProvider.isPlaying, which onResume below reads.
            val videoController = mediaProvider.factoidTweetVideoController.apply {
                setOnPlayingChanged { isPlaying -> mediaProvider.isPlaying = isPlaying }
            }
            tweetPopupView.videoController = videoController
            this.videoController = videoController
            object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    // The player state is read before pausing and written afterwards, so the
                    // stored flag is the state at pause time and overrides anything the playing
                    // callback sets during the pause. If the video was playing, true is stored and
                    // onResume restarts it.
                    val isPlaying = videoController.tweetVideo?.let { videoController.getPlayer(it)?.isPlaying } == true
                    // Keeps the player instead of releasing it, so a later onResume can continue
                    // with it.
                    videoController.onPause(releasePlayer = false)
                    mediaProvider.isPlaying = isPlaying
                }

                override fun onResume(owner: LifecycleOwner) {
                    // Restarts only when playback was running at the last pause.
                    if (mediaProvider.isPlaying) videoController.onResume()
                }

                /**
                 * Detaches the player view, and the observer removes itself so that later
                 * lifecycle events of the owner no longer reach this controller.
                 */
                override fun onStop(owner: LifecycleOwner) {
                    videoController.clearPlayerView()
                    mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
                }
            }.also {
                mediaProvider.lifecycleOwner.lifecycle.addObserver(it)
                lifecycleObserver = it
            }
        }
        tweetPopupView.motionLayout.progress = 1.0f
        // True only for a tweet that has photos and exactly one photo entity, so a tweet with zero
        // or two photos gives false.
        val showSinglePhoto = TweetMediaUtils.hasPhoto(tweetUI.tweet) &&
            TweetMediaUtils.getPhotoEntities(tweetUI.tweet).size == 1
        tweetPopupView.showSinglePhoto = showSinglePhoto
        tweetPopupView.showTweet(
            tweetUI.tweet,
            tweetUI.video,
            TweetFormatter()
        )
        // Set after showTweet has run, and only in the single-photo case.
        if (tweetPopupView.showSinglePhoto) tweetPopupView.mediaAspectRatio = 0.0
    }

    /**
     * A null or empty logo hides the view. A logo is loaded only when the view has no drawable
     * yet, so an already shown logo is not loaded again.
     */
    private fun loadSponsorLogo(imageView: ImageView, logo: String?) {
        when {
            logo.isNullOrEmpty() -> imageView.gone()
            imageView.drawable == null -> imageView.loadUrl(logo)
        }
    }

    /**
     * Removes only the lifecycle observer and does not pause the video, so the owner stops calling
     * into the controller once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleObserver?.let { mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(it) }
    }

    /**
     * Returns this view through apply, so calls can be chained.
     */
    fun applyState(
        tweetUI: TweetUI?,
        title: String?,
        sponsorship: String?,
        mediaProvider: FactoidMediaProvider,
        openInOverlay: Boolean
    ) = apply {
        this.mediaProvider = mediaProvider
        // The overlay layout has no close handlers. When there is no title, the title is hidden
        // and the popup's margins are zeroed.
        if (openInOverlay) {
            SlrTweetOverlayViewBinding.inflate(LayoutInflater.from(context), this).apply {
                if (title.isNullOrEmpty()) {
                    slTitle.gone()
                    (slTweetPopup.layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMargins(0, 0, 0, 0)
                    }.also {
                        slTweetPopup.layoutParams = it
                    }
                } else slTitle.text = title
                tweetPopupView = slTweetPopup
            }
        } else {
            SlrFactoidTweetViewBinding.inflate(LayoutInflater.from(context), this).apply {
                // In landscape the content becomes a side swipe sheet that closes on hide or
                // collapse. In portrait, taps on this view or on the content close it, and a
                // background color is set.
                val isPortrait = context.isScreenPortrait()
                slCloseImage.setOnClickListener { closePopup() }
                if (!isPortrait) slContentView.setSwipeSheetBehaviour { closePopup() }
                else {
                    setOnClickListener { closePopup() }
                    slContentView.setOnClickListener { closePopup() }
                }
                // The container field is nullable in the binding, so the call is skipped in
                // layouts that lack it.
                slCompanyLogoContainer?.visibleIf(!sponsorship.isNullOrEmpty())
                loadSponsorLogo(slCompanyLogo, sponsorship)
                slTitle.text = title
                if (isPortrait) setBackgroundColor(ContextCompat.getColor(context, R.color.slr_tweet_background))
                tweetPopupView = slTweetPopup
            }
        }
        // setup runs only when a tweet is given. With a null tweetUI the layout shows the title
        // and logo but no tweet.
        tweetUI?.let { ui -> tweetPopupView?.let { setup(it, ui, mediaProvider) } }
    }
}
