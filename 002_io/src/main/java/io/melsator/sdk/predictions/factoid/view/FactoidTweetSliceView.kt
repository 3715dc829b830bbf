/*
 * Shows one tweet as a compact slice: an optional question title with its dividers, the account
 * icon and name, and a single-line body. setTweet fills every part on each call, so a reused view
 * loses the previous tweet's title and text. The icon loads asynchronously through the shared
 * image loader. Verified accounts get a trailing badge built by getTweetAccountVerifiedName.
 */
package io.melsator.sdk.predictions.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.ImageLoader
import coil.request.ImageRequest
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrFactoidTweetSliceViewBinding
import io.melsator.sdk.model.games.FactoidTweet

class FactoidTweetSliceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrFactoidTweetSliceViewBinding.inflate(LayoutInflater.from(context), this)

    fun setTweet(tweet: FactoidTweet, questionTitle: String?) {
        binding.slTitleView.text = questionTitle
        // Null and empty titles are both treated as absent, which hides the title and both
        // dividers together.
        val showTitle = !questionTitle.isNullOrEmpty()
        binding.slTitleView.visibleIf(showTitle)
        binding.slVerticalDivider.visibleIf(showTitle)
        binding.slDivider.visibleIf(showTitle)

        val accountContainerLayoutParams = binding.slAccountContainer.layoutParams as LayoutParams
        // Without a title the account row moves to the top with no gap; with one it sits 8dp
        // below.
        accountContainerLayoutParams.topMargin = if (showTitle) 8f.dp else 0
        // The params are set back so the view requests a new layout with the changed margin.
        binding.slAccountContainer.layoutParams = accountContainerLayoutParams

        val accountIconView = binding.slAccountIconView
        // The request is enqueued, not run, so the icon may appear after setTweet returns.
        val loader: ImageLoader = accountIconView.context.imageLoader()
        loader.enqueue(
            ImageRequest.Builder(accountIconView.context)
                .data(tweet.accountImage)
                .target(accountIconView)
                .build()
        )
        if (tweet.accountVerified) {
            // The badge is drawn at 11dp to match the name text.
            binding.slAccountNameView.text = getTweetAccountVerifiedName(binding.root.context, tweet.accountName, 11f.dp)
        } else {
            binding.slAccountNameView.text = tweet.accountName
        }
        val showBodyView = !tweet.text.isNullOrEmpty()
        // Newlines become spaces so the body reads as one line; for example "a\nb" shows as "a b".
        binding.slBodyView.text = tweet.text?.replace("\n", " ")
        binding.slBodyView.visibleIf(showBodyView)

    }
}
