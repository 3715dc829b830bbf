/*
 * Shows one tweet as a card with an optional question title, an account header, body text and a
 * single media area. The media area holds a video player when the tweet has a video, a photo view
 * when it has photo URLs, and is hidden otherwise. setTweet fills the text fields and then calls
 * setMedia, which reuses or replaces the media container's child and routes its taps to
 * interactionListener and to the video controller or mediaProvider. The video controller comes
 * from mediaProvider, and buildVideoController registers a lifecycle observer on the provider's
 * owner to pause, resume and clear the player. mediaProvider should be set before setTweet, or no
 * controller is built and video taps reach no controller.
 */
package io.melsator.sdk.predictions.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.request.ImageRequest
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.video.MediaProvider
import io.melsator.sdk.R
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.databinding.SlrFactoidTweetDetailsViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.twitter.view.TweetPhotoView
import io.melsator.sdk.twitter.view.TweetVideoView

class FactoidTweetDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrFactoidTweetDetailsViewBinding.inflate(LayoutInflater.from(context), this)

    private var videoController: FactoidTweetVideoController? = null
    /**
     * Kept so the previous observer can be removed before a new one is added, and again on detach.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    private val mediaBgColor = ContextCompat.getColor(context, R.color.slr_black)

    var interactionListener: ((InteractionActionType) -> Unit)? = null
    var mediaProvider: MediaProvider? = null

    /**
     * The video bound at present; setMedia compares the next tweet's video against it to decide
     * whether to release playback.
     */
    var video: TweetVideo? = null

    init {
        // 16 / 9.0 is a Double division (about 1.78); with 16 / 9 the integer result would be 1.
        binding.slMediaContainer.setAspectRatio(16 / 9.0)
        binding.slMediaContainer.setCornerRadius(getDp(2.0f).toFloat())
    }

    private fun setMedia(video: TweetVideo?, mediaUrls: List<String>, account: String?, accountImage: String?) {
        // Switching to a different video, or to none, pauses the old one through release; binding
        // the same video again leaves its playback running.
        if (video != this.video && this.video != null) {
            release()
        }
        this.video = video
        if (video != null) {
            // A controller is fetched again on each bind with a video; if mediaProvider is null,
            // any earlier controller stays in use.
            mediaProvider?.let { buildVideoController(it) }
            binding.slMediaContainer.visible()
            val view = getMediaView { TweetVideoView(it) }
            mediaProvider?.createVideoPlayerView(false)?.let { view.setVideoPlayerView(it) }
            view.setBackgroundColor(mediaBgColor)
            view.setOnPlayClicked {
                interactionListener?.invoke(InteractionActionType.TAP)
                videoController?.play(video, view)
            }
            view.setOnPauseClicked {
                interactionListener?.invoke(InteractionActionType.TAP)
                videoController?.pause(video, false)
                // Clearing the flag keeps release from pausing again and keeps a later bind from
                // resuming at the saved position.
                video.isPlaying = false
            }
            view.setOnZoomClicked {
                interactionListener?.invoke(InteractionActionType.TAP)
                // The account image URL has "_normal" rewritten to "_reasonably_small"; a URL
                // without that text passes unchanged.
                videoController?.zoom(
                    TweetVideoInput(
                        video = video,
                        account = account,
                        accountImage = accountImage?.replace("_normal", "_reasonably_small"),
                    )
                )
            }
            view.setMediaEntity(video) {
                // Without a controller the remaining duration is reported as 0.
                videoController?.getRemainedDuration(it) ?: 0L
            }
            videoController?.playerViewAttached(video, view)
            // Resumes only a video that was playing and had progressed; isPlaying true with
            // currentTime 0 does not start playback here.
            if (video.isPlaying && video.currentTime > 0) {
                videoController?.play(video, view, video.currentTime)
            }
        } else if (mediaUrls.isNotEmpty()) {
            // One URL gives true; two or more give false.
            val hasSinglePhoto = mediaUrls.size == 1
            binding.slMediaContainer.visible()
            val view = getMediaView { TweetPhotoView(hasSinglePhoto, it) }
            view.setBackgroundColor(mediaBgColor)
            view.setOnPhotoClicked { urls, index ->
                interactionListener?.invoke(InteractionActionType.TAP)
                mediaProvider?.showTweetPhotoFullScreen(
                    TweetPhotoInput(
                        urls = urls,
                        index = index,
                        account = account,
                        accountImage = accountImage?.replace("_normal", "_reasonably_small"),
                    ),
                )
            }
            view.setMedia(mediaUrls)
        } else {
            binding.slMediaContainer.gone()
        }
    }

    private fun buildVideoController(mediaProvider: MediaProvider) {
        val videoController = mediaProvider.factoidTweetVideoController
        videoController.setOnPlayingChanged {
            mediaProvider.setPlaying(it)
        }
        this.videoController = videoController
        // Rebinding would otherwise stack one observer per bind on the same lifecycle.
        this.lifecycleObserver?.let { mediaProvider.lifecycleOwner.lifecycle.removeObserver(it) }
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                videoController.clearPlayerView()
                // After stop the observer unregisters itself, so pause and resume are no longer
                // handled until setMedia builds a new controller.
                mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
            }

            override fun onPause(owner: LifecycleOwner) {
                // Read before onPause runs, so the value stored in mediaProvider reflects whether
                // the player was playing just before pausing; onResume uses it.
                val playing = videoController.tweetVideo?.let { videoController.getPlayer(it)?.isPlaying() } == true
                videoController.onPause(false)
                mediaProvider.setPlaying(playing)
            }

            override fun onResume(owner: LifecycleOwner) {
                if (mediaProvider.isPlaying()) videoController.onResume()
            }
        }
        mediaProvider.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        this.lifecycleObserver = lifecycleObserver
    }

    // Reuses the single child of the media container if it has the expected type, otherwise replaces it
    private inline fun <reified V : View> getMediaView(crossinline viewBuilder: (Context) -> V): V {
        return binding.slMediaContainer.let { container ->
            val addView = {
                container.removeAllViews()
                viewBuilder(context).also {
                    it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    container.addView(it)
                }
            }
            (if (container.childCount == 1) {
                container.getChildAt(0) as? V
            } else null) ?: addView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal happens only while mediaProvider is still set; the field keeps the observer
        // reference afterwards.
        lifecycleObserver?.also { mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(it) }
    }

    fun setTweet(tweet: FactoidTweet, questionTitle: String?) {
        // A null or empty title hides the title and both dividers and sets the account block's top
        // margin to 0.
        val hasTitle = !questionTitle.isNullOrEmpty()
        binding.slTitleView.text = questionTitle
        binding.slTitleView.visibleIf(hasTitle)
        binding.slVerticalDivider.visibleIf(hasTitle)
        binding.slDivider.visibleIf(hasTitle)
        binding.slAccountContainer.apply {
            val layoutParams = layoutParams as LayoutParams
            layoutParams.topMargin = if (hasTitle) {
                binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_vertical_margin)
            } else 0
            // Setting the params back asks for a relayout; changing the margin alone would not.
            setLayoutParams(layoutParams)
        }
        binding.slAccountIconView.let {
            val loader = it.context.imageLoader()
            // The icon is loaded asynchronously into the image view through the shared loader.
            loader.enqueue(ImageRequest.Builder(it.context).data(tweet.accountImage).target(it).build())
        }
        binding.slAccountNameView.text = if (tweet.accountVerified) {
            getTweetAccountVerifiedName(binding.root.context, tweet.accountName, getDp(13f))
        } else tweet.accountName
        binding.slAccountView.text = with(binding.root.context) {
            getTweetAccountWithTimestamp(this, tweet.accountId, tweet.date)
        }
        val hasBody = !tweet.text.isNullOrEmpty()
        binding.slBodyView.text = tweet.text
        binding.slBodyView.visibleIf(hasBody)

        // Media is bound last, after all text fields are set.
        setMedia(tweet.video, tweet.photoUrls, tweet.accountId, tweet.accountImage)
    }

    fun release() {
        // Nothing is bound, so there is nothing to pause.
        val video = this.video ?: return
        // A video still marked as playing is paused with the true flag. A stopped one is left
        // as is.
        if (video.isPlaying) {
            videoController?.pause(video, true)
        }
    }
}
