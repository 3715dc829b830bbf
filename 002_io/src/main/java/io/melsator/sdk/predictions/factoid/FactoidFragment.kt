/*
 * Shows one prediction factoid in an overlay: its video or image, title, description, an optional
 * link button and a share action. FactoidFragment passes its navigation arguments to
 * FactoidViewModel in onCreate and builds a MediaProvider in onViewCreated. After that it renders
 * each state the view model emits and handles the view model's one-off events. The provider from
 * createCustomFactoidMediaProvider sends player creation, the playing flag and full-screen mode
 * back to that same view model, so video state is kept there and not in views. Opening the video
 * full screen sets the view model's full-screen flag first, and the next state then detaches the
 * inline player.
 */
package io.melsator.sdk.predictions.factoid

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.navigation.fragment.navArgs
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFactoidBinding
import io.melsator.sdk.games.factoid.FactoidDialogFragment
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.predictions.Factoid
import io.melsator.sdk.model.predictions.toPredictionsFactoid
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.getOverlayBackground
import io.melsator.sdk.overlay.getOverlayCornerRadius
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.games.question.view.setRoundedCorners
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

/**
 * Fulfils SLRMediaControlDelegate through the three overridable fields below. They are filled in
 * setupUI and showFactoid and cleared in onDestroyView.
 */
internal class FactoidFragment :
    OverlayFragment(R.layout.slr_fragment_factoid, SlrFragmentFactoidBinding::bind),
    SLRMediaControlDelegate {
    private val args: FactoidFragmentArgs by navArgs()
    private val viewModel: FactoidViewModel by viewModel()

    /**
     * Made again for each view in setupUI. Its lifecycleOwner reads viewLifecycleOwner, so it must
     * not outlive the view.
     */
    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * The cast matches the SlrFragmentFactoidBinding::bind factory passed to OverlayFragment.
     */
    private val binding: SlrFragmentFactoidBinding
        get() = viewBinding as SlrFragmentFactoidBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(args) {
            // Runs once per fragment instance, not once per view, so recreating only the view does
            // not call init again.
            viewModel.init(
                questionId = id,
                // the factoid options the notification's tap sends; one that fails to parse is
                // logged and treated as absent
                factoid = factoid?.let { raw ->
                    runCatching { json.decodeFromString(FactoidOptions.serializer(), raw).factoid.toPredictionsFactoid() }
                        .onFailure { e ->
                            if (raw.isNotEmpty()) {
                                // Only a non-empty string is logged; an empty string also yields
                                // null, but without a log.
                                SLRLog.w("JsonUtil", "json parsing exception:  $raw")
                                e.printStackTrace()
                            }
                        }
                        .getOrNull()
                },
                openedFromHistory = openedFromHistory
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    private fun setupUI() {
        // The duckingRequestHandler is null when no SDK host is found. The dialog opens in
        // childFragmentManager, so it belongs to this fragment.
        mediaProvider = createCustomFactoidMediaProvider(
            insightViewModel = viewModel,
            duckingRequestHandler = findSdkHost()?.duckingRequestHandler,
            showFactoid = {
                FactoidDialogFragment().show(
                    childFragmentManager,
                    FactoidDialogFragment::class.java.simpleName
                )
            }
        )

        setupToolbarWithNavController(
            title = R.string.slr_predictions_question_insight,
            iconRes = R.drawable.slr_ic_insight_24dp,
            showBackButton = false
        )
        val context = requireContext()
        // In portrait the scroll view is registered with the host's sheet behaviour. The cast
        // requires the host to supply a behaviour of exactly that type. In landscape the container
        // is nullable in the binding, so a layout without it skips the styling.
        if (context.isScreenPortrait()) {
            val behavior = findSdkHost()?.navigator?.sheetBehavior
            (behavior as SLRBottomSheetBehavior<*>).addIgnoreView(binding.slrScrollView)
        } else {
            binding.slInsightOverlayContainer?.run {
                background = this.context.getOverlayBackground()
                cornerRadius = this.context.getOverlayCornerRadius()
            }
        }
        // The image listener also goes through showFullScreenVideo, so tapping the image opens the
        // factoid dialog as well.
        val showFullVideoLister = View.OnClickListener { showFullScreenVideo() }
        binding.slFactoidView.slVideoView.expandButton.setOnClickListener(showFullVideoLister)
        binding.slFactoidView.slImageView.setOnClickListener(showFullVideoLister)
    }

    private fun bind() {
        // Events are handled only while resumed, and state is collected while started. Event types
        // other than these three are ignored.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowLoading -> showProgressCircle(event.isLoading)
                is SLRShowError -> showError(event.message)
                is ShareInviteMessage -> shareInviteMessage(event.message)
            }
        }

        // A state with no factoid leaves the views as they were.
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
            state.factoid?.let { showFactoid(it, state.fullScreen) }
        }
    }

    private fun showFactoid(factoid: Factoid, isFullScreenMode: Boolean) {
        val binding = binding.slFactoidView
        val video = factoid.video
        // Video takes precedence over image. With neither, the media container keeps its layout
        // visibility, because this method only ever makes views visible and never hides them.
        if (video != null) {
            binding.slMediaContainer.visible()
            binding.slVideoView.visible()
            // In full-screen mode the inline view gets no player and the observer is dropped; the
            // controller stays for the factoid dialog, which plays on with it. A later
            // non-full-screen state sets them up again.
            if (isFullScreenMode) {
                binding.slVideoView.attachPlayerView(null)
                lifecycleObserver = null
            } else {
                // If there is no provider, or it returns no player, the delegate fields keep their
                // earlier values.
                mediaProvider?.let { mp ->
                    mp.createVideoPlayer(SLRVideo(video.thumbnail, video.url, video.type))?.let { videoPlayer ->
                        val (videoController, lifecycleObserver) = binding.slVideoView.setup(
                            thumbnail = video.thumbnail,
                            videoPlayer = videoPlayer,
                            mediaProvider = mp,
                            isFullScreen = false,
                            analyticEvent = viewModel
                        )
                        this.videoController = videoController
                        this.lifecycleObserver = lifecycleObserver
                    }
                }
            }
        } else if (factoid.image.isNullOrEmpty().not()) {
            binding.slMediaContainer.visible()
            binding.slImageView.visible()
            if (factoid.imageCrop == QuestionImages.ROUNDED) {
                binding.slImageView.setRoundedCorners()
            }
            binding.slImageView.context.imageLoader().enqueue(
                ImageRequest.Builder(binding.slImageView.context)
                    .data(factoid.image)
                    .target(binding.slImageView)
                    .build()
            )
        }

        val title = factoid.title
        val description = factoid.description
        // The flag is true when the factoid has its own title or description, and then neither
        // text falls back to the notification. For example, title "A" with a null description
        // shows only the title. If both are null, the notification's title and description are
        // used. An empty title is still non-null, so it blocks the fallback and is then hidden.
        val descriptionExists = !title.isNullOrEmpty() || !description.isNullOrEmpty()

        binding.slTitleTV.text = title ?: if (descriptionExists) {
            null
        } else {
            factoid.notification?.title
        }
        binding.slTitleTV.isVisible = binding.slTitleTV.text.isNullOrEmpty().not()
        val titleParams = binding.slTitleTV.layoutParams as ViewGroup.MarginLayoutParams
        // This step must come after the media branch above, because the 8dp gap depends on whether
        // that branch showed the media container.
        titleParams.topMargin = if (binding.slMediaContainer.isVisible) 8f.dp else 0
        binding.slTitleTV.layoutParams = titleParams
        binding.slDescriptionTV.text = description ?: if (descriptionExists) {
            null
        } else {
            factoid.notification?.description
        }
        binding.slDescriptionTV.isVisible = binding.slDescriptionTV.text.isNullOrEmpty().not()
        // The click listener is set only when there is a URL. A listener from an earlier state is
        // not removed, but the button is hidden then.
        binding.slButton.isVisible = factoid.linkUrl.isNullOrEmpty().not()
        binding.slButton.text = factoid.linkLabel
        if (factoid.linkUrl.isNullOrEmpty().not()) {
            binding.slButton.setOnClickListener {
                // The browser dialog is shown on the activity's fragment manager, not this
                // fragment's child manager.
                BrowserDialogFragment.newInstance(factoid.linkUrl)
                    .show(requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
            }
        }

        binding.slShareTV.setOnClickListener {
            // The view model builds the share message from this template and sends it back as a
            // ShareInviteMessage event, which bind handles.
            val inviteMessage = requireContext().getString(R.string.slr_invite_game_template)
            viewModel.share(InviteTemplate(inviteMessage))
        }
        binding.slShareTV.visible()
    }

    /** Opens the factoid's video full screen, in the factoid dialog. */
    private fun showFullScreenVideo() {
        // Does nothing once the view is destroyed, since the provider is null then.
        mediaProvider?.showFactoidDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends false for the FACTOID ducking request when the fragment itself goes away, not just
        // its view.
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.FACTOID)
    }

    override fun interceptClosePress(view: ImageView) {
        // Replaces the close action with a pop of the host's top navigator.
        view.setOnClickListener {
            findSdkHost()?.topNavigator?.popBackStack()
        }
    }

    override fun onDestroyView() {
        // These are cleared before super so that no reference to the old view's player, controller
        // or observer survives it.
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }

    override fun onBackPressed(view: View?) {
        // Hides the keyboard before popping the top navigator.
        view?.hideKeyboard()
        findSdkHost()?.topNavigator?.popBackStack()
    }
}

/**
 * Builds a MediaProvider that sends video work to the factoid view model. The tweet-related
 * members return null or do nothing.
 */
internal fun Fragment.createCustomFactoidMediaProvider(
    insightViewModel: FactoidViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showFactoid:(() -> Unit)? = null
): MediaProvider {
    return object : MediaProvider {
        /**
         * Created on first access only. It receives this provider and forwards ducking requests to
         * the handler given here.
         */
        override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
            FactoidTweetVideoController(this).apply {
                setDuckingRequestHandler(duckingRequestHandler)
            }
        }

        /**
         * Read on every call. Fragment throws if it is read while there is no view.
         */
        override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean) = null

        override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? = insightViewModel.getVideoPlayer(video)
        /**
         * A surface view is used full screen and a texture view inline.
         */
        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? =
            insightViewModel.getVideoPlayerView(
                requireContext(),
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            )

        /**
         * The flag lives in the view model, so it outlives any single view of the fragment.
         */
        override fun isPlaying(): Boolean = insightViewModel.isVideoPlaying
        override fun setPlaying(value: Boolean) {
            insightViewModel.isVideoPlaying = value
        }

        override fun onClose() {
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {
        }

        override fun setFullScreen(fullScreen: Boolean) {
            insightViewModel.setFullScreen(fullScreen)
        }

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? = null
        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? = null

        override fun showFactoidDialog() {
            // Full screen is set before the dialog opens, so the next state makes showFactoid
            // detach the inline player. With no showFactoid lambda, only the flag changes.
            setFullScreen(true)
            showFactoid?.invoke()
        }

        override fun primaryColor(): Int? {
            // Returns the view model's primary colour, which may be null.
            return insightViewModel.primaryColor
        }
    }
}
