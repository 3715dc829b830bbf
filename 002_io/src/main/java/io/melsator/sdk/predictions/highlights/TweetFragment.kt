/*
 * Shows one tweet on an overlay screen. In onCreate it asks a PopupViewModel to load the tweet
 * from the navigation arguments, and once the view exists it draws the view model's popup state
 * into a container. onViewCreated sets up the toolbar and a PopupHelper before it starts
 * collecting state, so the helper is in place when the first state arrives. Video and photo taps
 * open tweet dialogs through a media provider built from this fragment and the view model. On
 * destroy the host's ducking handler is called with false for the Twitter request.
 */
package io.melsator.sdk.predictions.highlights

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentTweetBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.popup.PopupHelper
import io.melsator.sdk.main.popup.PopupViewModel
import io.melsator.sdk.main.popup.createFactoidMediaProvider
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.predictions.factoid.FactoidMediaProvider
import io.melsator.sdk.twitter.Input
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.view.internal.media.TweetVideo
import org.koin.androidx.viewmodel.ext.android.viewModel

class TweetFragment : OverlayFragment(
    layout = R.layout.slr_fragment_tweet,
    bind = SlrFragmentTweetBinding::bind
) {
    private val binding: SlrFragmentTweetBinding
        get() = viewBinding as SlrFragmentTweetBinding

    private val args by navArgs<TweetFragmentArgs>()
    private val popupViewModel by viewModel<PopupViewModel>()
    /**
     * Lazy, so it is first built inside setupUi, after the fragment is attached and findSdkHost
     * can run. Each media lambda shows its dialog in childFragmentManager and returns that dialog
     * to the caller.
     */
    private val factoidMediaProvider: FactoidMediaProvider by lazy {
        createFactoidMediaProvider(
            fragment = this,
            popupViewModel = popupViewModel,
            duckingHandler = findSdkHost()?.duckingRequestHandler,
            openVideo = { video: TweetVideo, tweet: Tweet ->
                val tweetVideoDialogFragment = TweetVideoDialogFragment.newInstance(video, tweet)
                tweetVideoDialogFragment.show(childFragmentManager, TweetVideoDialogFragment::class.java.simpleName)
                tweetVideoDialogFragment
            },
            openPhoto = { content: Input ->
                val tweetPhotoDialogFragment = TweetPhotoDialogFragment.newInstance(content)
                tweetPhotoDialogFragment.show(childFragmentManager, TweetPhotoDialogFragment::class.java.simpleName)
                tweetPhotoDialogFragment
            }
        )
    }

    private fun setupUi() {
        setupToolbarWithNavController()

        popupHelper = PopupHelper(
            popupContainer = { binding.slTweetContainer },
            factoidMediaProvider = factoidMediaProvider,
            isActive = true
        )
    }

    /**
     * Null until setupUi runs, so bind must come after setupUi or the first update is skipped by
     * the safe call.
     */
    private var popupHelper: PopupHelper? = null

    private fun bind() {
        // Collection is tied to viewLifecycleOwner, so it stops with the view and starts again on
        // each new view.
        popupViewModel.state.collectWhenStarted(viewLifecycleOwner) { data ->
            // Only render the popup once, while the container is still empty
            if (binding.slTweetContainer.childCount == 0) {
                popupHelper?.updatePopupView(data)
                // The gradient tint is applied only with that single render. If there is no
                // primary color, the gradient keeps the tint from its layout.
                factoidMediaProvider.primaryColor()?.let { color ->
                    binding.slGradient.root.backgroundTintList = ColorStateList.valueOf(color.toInt())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so a recreated view on the same
        // fragment does not send a second request.
        popupViewModel.showTweet(args.questionId, args.id, args.title)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs for the fragment's destruction, not the view's, so the call happens once per
        // fragment instance.
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }
}
