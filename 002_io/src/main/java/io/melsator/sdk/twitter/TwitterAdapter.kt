/*
 * Fills rows that are built in code: a padded ConstraintLayout holds the inflated tweet layout,
 * and an ImageView is added to its media container. ListAdapter diffs each submitted list by tweet
 * id and by equals. Because holders are recycled, every bind clears the images and the click
 * listener before it fills them. Photo taps leave through the openPhotos callback given at
 * construction.
 */
package io.melsator.sdk.twitter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.TwTweetBinding
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.twitter.view.internal.format.TweetDateUtils

/**
 * The Twitter overlay's rows (tw__tweet): author, handle, text, the photo or video preview and
 * the time; tapping a photo opens the tweet's photos.
 */
internal class TwitterAdapter(
    private val openPhotos: (TweetPhotoInput) -> Unit,
) : ListAdapter<Tweet, TwitterAdapter.TweetViewHolder>(DIFF) {

    /**
     * The holder keeps media beside the binding because media is made in code and is not part of
     * the inflated layout.
     */
    class TweetViewHolder(val binding: TwTweetBinding, val media: ImageView) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TweetViewHolder {
        val row = ConstraintLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16f.dp, 12f.dp, 16f.dp, 0)
        }
        val binding = TwTweetBinding.inflate(LayoutInflater.from(parent.context), row)
        val media = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        binding.twAspectRatioMediaContainer.addView(media, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return TweetViewHolder(binding, media)
    }

    override fun onBindViewHolder(holder: TweetViewHolder, position: Int) = with(holder.binding) {
        val tweet = getItem(position)
        // Cleared first so that a recycled row does not show the previous tweet's avatar while the
        // new url loads.
        twTweetAuthorAvatar.setImageDrawable(null)
        twTweetAuthorAvatar.loadUrl(tweet.accountImage)
        // Uses the handle when the display name is empty.
        twTweetAuthorFullName.text = tweet.accountName.ifEmpty { tweet.account }
        twTweetAuthorScreenName.text = "@${tweet.account}"
        twTweetText.text = tweet.text
        twTweetText.visibleIf(!tweet.text.isNullOrEmpty())
        // With no date the text is null. The relative string is computed against the time of
        // binding and changes only when the row is bound again.
        twTweetTimestamp.text = tweet.date?.let {
            TweetDateUtils.getRelativeTimeString(root.resources, System.currentTimeMillis(), it.time)
        }
        // The video's preview, or else the first photo; a tapped photo opens all of them.
        val preview = tweet.video?.previewUrl ?: tweet.mediaUrls.firstOrNull()
        twAspectRatioMediaContainer.visibleIf(preview != null)
        holder.media.setImageDrawable(null)
        holder.media.loadUrl(preview)
        holder.media.setOnClickListener(null)
        // The listener was cleared above and is set again only for tweets with photos and no
        // video, so a video preview never opens photos. The dialog always opens at index 0,
        // whatever was shown.
        if (tweet.video == null && tweet.mediaUrls.isNotEmpty()) {
            holder.media.setOnClickListener { openPhotos(TweetPhotoInput(tweet.mediaUrls, 0, tweet.accountName, tweet.accountImage)) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Tweet>() {
            // Rows with the same id are treated as the same tweet, so an edited tweet is redrawn
            // in place.
            override fun areItemsTheSame(oldItem: Tweet, newItem: Tweet) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Tweet, newItem: Tweet) = oldItem == newItem
        }
    }
}
