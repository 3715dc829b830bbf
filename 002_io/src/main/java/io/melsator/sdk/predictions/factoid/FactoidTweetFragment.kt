/*
 * Shows a factoid tweet inside an SDK overlay. In onCreate the fragment decodes the tweet passed
 * as a JSON navigation argument and hands it, with the question id, title and history flag, to
 * FactoidTweetViewModel. onViewCreated then styles the layout and starts collecting two streams:
 * state fills the tweet view and reveals the share button, while events drive loading, error and
 * share-invite UI. Tweet media goes through a MediaProvider whose player calls and playing flag
 * all delegate to the view model. On destroy the fragment withdraws its Twitter ducking request
 * from the SDK host.
 */
package io.melsator.sdk.predictions.factoid

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFactoidTweetBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.getOverlayBackground
import io.melsator.sdk.overlay.getOverlayCornerRadius
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.usecases.InviteTemplate
import kotlinx.serialization.decodeFromString
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FactoidTweetFragment :
    OverlayFragment(R.layout.slr_fragment_factoid_tweet, SlrFragmentFactoidTweetBinding::bind) {

    /**
     * Reads the base class's viewBinding on every access and casts it to this layout's binding
     * type.
     */
    private val binding get() = viewBinding as SlrFragmentFactoidTweetBinding
    private val args: FactoidTweetFragmentArgs by navArgs()
    private val viewModel: FactoidTweetViewModel by viewModel<FactoidTweetViewModel>()

    private fun setupUi() {
        setupToolbarWithNavController(
            iconRes = R.drawable.slr_ic_insight_24dp,
            title = R.string.slr_predictions_question_insight,
            showCloseButton = false
        )

        // In portrait the scroll view is registered as an ignore view on the host navigator's
        // sheet behavior; the cast is non-null, so a missing host or navigator throws here instead
        // of skipping.
        if (requireContext().isScreenPortrait()) {
            (findSdkHost()?.navigator?.sheetBehavior as SLRBottomSheetBehavior<*>).addIgnoreView(
                binding.slrScrollView
            )
        } else {
            // The container is nullable in the binding, so the overlay background and corner
            // radius are applied only when the current layout contains it.
            binding.slTweetOverlayContainer?.apply {
                background = context.getOverlayBackground()
                setCornerRadius(context.getOverlayCornerRadius())
            }
        }

        // Reading the lazy provider here builds it on first use, after the fragment is attached,
        // so findSdkHost can be called inside it.
        binding.slTweetView.mediaProvider = factoidMediaProvider
        binding.slShareTV.setOnClickListener {
            // The template comes from resources on each click; the view model's answer arrives as
            // a ShareInviteMessage event handled in bind.
            val template = requireContext().getString(R.string.slr_invite_game_template)
            viewModel.share(InviteTemplate(template))
        }
    }

    private fun bind() {
        // Events are collected only while resumed, whereas state below is collected while started.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowLoading -> showProgressCircle(event.isLoading)
                is SLRShowError -> showError(event.message)
                is ShareInviteMessage -> shareInviteMessage(event.message)
            }
        }

        // A state with a null tweet changes nothing, so the share button stays hidden until the
        // first state that carries a tweet.
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
            state.tweet?.let { tweet ->
                binding.slTweetView.setTweet(tweet, state.title)
                binding.slShareTV.visible()
            }
        }
    }

    /**
     * Built once per fragment instance; both dialogs go into childFragmentManager tagged with
     * their class's simple name, and each lambda returns the dialog so the provider can attach
     * callbacks to it.
     */
    private val factoidMediaProvider by lazy {
        createFactoidMediaProvider(
            tweetViewModel = viewModel,
            duckingRequestHandler = findSdkHost()?.duckingRequestHandler,
            showTweetVideoDialog = { input ->
                val dialog = TweetVideoDialogFragment.newInstance(input)
                dialog.show(
                    childFragmentManager,
                    TweetVideoDialogFragment::class.java.simpleName
                )
                dialog
            },
            showTweetPhotoDialog = { input ->
                val dialog = TweetPhotoDialogFragment.newInstance(input)
                dialog.show(
                    childFragmentManager,
                    TweetPhotoDialogFragment::class.java.simpleName
                )
                dialog
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so the view model already holds
        // its inputs when bind starts collecting.
        viewModel.init(
            gameId = args.questionId,
            title = args.questionTitle,
            factoidTweet = json.run {
                // A null argument yields a null tweet; a decoding failure also yields null but is
                // logged only for non-empty text, so for example an empty string fails silently.
                args.factoidTweet?.let { tweetJson ->
                    runCatching { decodeFromString<FactoidTweet>(tweetJson) }
                        .onFailure { e ->
                            if (tweetJson.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $tweetJson")
                                e.printStackTrace()
                            }
                        }
                        .getOrNull()
                }
            },
            openedFromHistory = args.openedFromHistory
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends false for DUCKING_REQUEST TWITTER so the host stops ducking for this screen; it
        // does nothing if no host is found.
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    /**
     * Back and the close button both pop the top navigator's back stack rather than this
     * fragment's own navigation.
     */
    override fun onBackPressed(view: View?) {
        view?.hideKeyboard()
        findSdkHost()?.topNavigator?.popBackStack()
    }

    override fun interceptClosePress(view: ImageView) {
        // Replaces the close button's click listener with the same pop used for back.
        view.setOnClickListener {
            findSdkHost()?.topNavigator?.popBackStack()
        }
    }

    /**
     * The Fragment receiver supplies requireContext and viewLifecycleOwner; every player and
     * playing-flag call delegates to tweetViewModel.
     */
    private fun Fragment.createFactoidMediaProvider(
        tweetViewModel: FactoidTweetViewModel,
        duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
        showTweetVideoDialog: ((input: TweetVideoInput) -> TweetVideoDialogFragment?)? = null,
        showTweetPhotoDialog: ((input: TweetPhotoInput) -> TweetPhotoDialogFragment?)? = null
    ) = object : MediaProvider {
        override fun createVideoPlayer(video: SLRVideo) = tweetViewModel.getVideoPlayer(video)

        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean) =
            tweetViewModel.getPlayer(tweetVideo, forceCreate)

        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
            val context = this@createFactoidMediaProvider.requireContext()
            // Full-screen playback uses a SURFACE view and inline playback uses a TEXTURE view.
            val type =
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            return tweetViewModel.getVideoPlayerView(context, type)
        }

        override fun isPlaying(): Boolean {
            return tweetViewModel.isVideoPlaying
        }

        override fun setPlaying(value: Boolean) {
            tweetViewModel.isVideoPlaying = value
        }

        // The getter reads viewLifecycleOwner on each access, so it follows the fragment's current
        // view.
        override val lifecycleOwner: LifecycleOwner
            get() = this@createFactoidMediaProvider.viewLifecycleOwner

        override fun releasePlayer(tweetVideo: TweetVideo) {
            tweetViewModel.releasePlayer(tweetVideo)
        }

        // Closing and full-screen changes have no effect in this provider.
        override fun onClose() {}

        override fun setFullScreen(fullScreen: Boolean) {}

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
            return showTweetVideoDialog?.invoke(input)
        }

        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
            val result = showTweetPhotoDialog?.invoke(input)
            // The photo dialog's close callback routes back to setFullScreen(false), which this
            // provider leaves empty.
            result?.setDoOnClose {
                setFullScreen(false)
            }
            return result
        }

        override fun primaryColor(): Int? {
            return tweetViewModel.primaryColor
        }

        override fun showFactoidDialog() {}

        // Created once per provider; it receives the ducking handler captured when the provider
        // was built, which is null when no SDK host was found then.
        override val factoidTweetVideoController: FactoidTweetVideoController by lazy {
            FactoidTweetVideoController(this).apply {
                setDuckingRequestHandler(duckingRequestHandler)
            }
        }
    }
}
