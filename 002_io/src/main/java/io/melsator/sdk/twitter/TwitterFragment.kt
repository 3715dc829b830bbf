/*
 * Puts the overlay on TwitterViewModel. onCreate passes the navigation arguments to it, and
 * onViewCreated wires the list, paging, scroll analytics and three observers. Both the tweets and
 * the loading flag call showEmpty, so the empty text follows whichever of the two changed last.
 * Tapped photos open TweetPhotoDialogFragment in the child fragment manager, so the dialog belongs
 * to this overlay.
 */
package io.melsator.sdk.twitter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentTwitterBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Twitter overlay (fragmentTwitter): the tweets of the accounts its arguments name (of the
 * event, when it opens without them), newest first, the next page loading near the end of the
 * list; opened on a tweet (a Twitter notification's), that tweet comes first.
 */
class TwitterFragment : OverlayFragment(R.layout.slr_fragment_twitter, SlrFragmentTwitterBinding::bind) {

    private val viewModel: TwitterViewModel by viewModel()
    private val binding get() = viewBinding as SlrFragmentTwitterBinding

    private val adapter = TwitterAdapter { input ->
        TweetPhotoDialogFragment.newInstance(input).show(childFragmentManager, TweetPhotoDialogFragment::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an "accounts" key, args is null and the view model gets an empty list and no
        // tweet id. Calling fromBundle on such a bundle would throw.
        val args = arguments?.takeIf { it.containsKey("accounts") }?.let { TwitterFragmentArgs.fromBundle(it) }
        // The view model ignores every call after the first, so a fragment recreated on a config
        // change does not restart the feed.
        viewModel.init(args?.accounts?.toList().orEmpty(), args?.tweetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(iconRes = R.drawable.slr_ic_twitter, title = R.string.slr_twitter, showBackButton = false)
        binding.slTweetsRV.adapter = adapter
        binding.slTweetsRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // For example, with 20 items the last visible position reaching 17 asks for more.
                // loadMore itself drops calls while a page loads or after the last page, so
                // calling it on every scroll step starts at most one load.
                if (last >= adapter.itemCount - LOAD_MORE_BEFORE_END) viewModel.loadMore()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // One SCROLL interaction is reported each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
            }
        })
        viewModel.tweets.observe(viewLifecycleOwner) { tweets ->
            adapter.submitList(tweets)
            showEmpty()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            showProgressCircle(loading)
            showEmpty()
        }
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            when (val content = event.getContentIfNotHandled()) {
                is NewTweetEvent -> binding.slTweetsRV.post { binding.slTweetsRV.scrollToPosition(0) }
                is SLRShowError -> showError(content.message)
                else -> Unit
            }
        }
    }

    /**
     * isLoading.value == false also fails while isLoading has no value yet, so the empty text
     * stays hidden until a load has started and finished with no tweets.
     */
    private fun showEmpty() =
        binding.slTweetsEmptyTV.visibleIf(viewModel.tweets.value.isNullOrEmpty() && viewModel.isLoading.value == false)

    private companion object {
        const val LOAD_MORE_BEFORE_END = 3
    }
}
