/*
 * Shows tweet items in a RecyclerView. setItems replaces the backing list and redraws all rows,
 * onBindViewHolder passes the item at each position to TweetViewHolder.bind, and bind fills the
 * row and sends taps back through openItem with the item's question id, id and title. Holders are
 * inner classes, so every one reads the adapter's primaryColor and openItem.
 */
package io.melsator.sdk.predictions.highlights

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrItemHighlightsTweetBinding
import io.melsator.sdk.model.predictions.TweetItem
import io.melsator.sdk.predictions.view.load

private class TweetsAdapter(
    private val primaryColor: Int?,
    private val openItem: (questionId: String, tweetId: String, tweetTitle: String) -> Unit
) : RecyclerView.Adapter<TweetsAdapter.TweetViewHolder>() {

    /**
     * The adapter owns this list; setItems copies elements into it rather than keeping the
     * caller's list.
     */
    private var items: MutableList<TweetItem> = mutableListOf()

    inner class TweetViewHolder(
        private val binding: SlrItemHighlightsTweetBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TweetItem) {
            // The tint is applied only when a color was given. The cast expects the left group's
            // background to be a ColorDrawable.
            primaryColor?.let { color ->
                (binding.slLeftGroup.background as ColorDrawable).setTint(color)
            }

            item.image?.let { binding.slIcon.load(it) }
            binding.slVerified.visibleIf(item.verified)

            binding.slTitle.text = item.account
            binding.slText.text = item.text

            // Set on every bind, so a recycled row reports the item it shows now, captured in this
            // closure.
            binding.root.setOnClickListener {
                openItem(item.questionId, item.id, item.title)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TweetViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        val binding = SlrItemHighlightsTweetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TweetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TweetViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Clear-then-add keeps the same list instance; notifyDataSetChanged rebinds every visible row
     * because no per-item diff is computed, and an empty input leaves zero rows.
     */
    fun setItems(items: List<TweetItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
