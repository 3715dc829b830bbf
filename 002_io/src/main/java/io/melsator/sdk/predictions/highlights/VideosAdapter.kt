/*
 * Shows video items in a RecyclerView. setItems swaps in a new list and refreshes everything, and
 * VideoViewHolder.bind fills the thumbnail, text and duration for each position. A tap calls
 * openItem with the item's id and text.
 */
package io.melsator.sdk.predictions.highlights

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemHighlightsVideoBinding
import io.melsator.sdk.model.predictions.VideoItem
import io.melsator.sdk.predictions.view.load

private class VideosAdapter(
    private val openItem: (id: String, text: String) -> Unit
) : RecyclerView.Adapter<VideosAdapter.VideoViewHolder>() {

    /**
     * The adapter owns this list; setItems copies elements in instead of keeping the caller's
     * list.
     */
    private var items: MutableList<VideoItem> = mutableListOf()

    inner class VideoViewHolder(
        private val binding: SlrItemHighlightsVideoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VideoItem) {
            item.image?.let { binding.slThumbnail.load(it) }

            binding.slText.text = item.text
            binding.slDuration.text = item.duration

            // Replaced on every bind so a recycled row opens the item it currently shows.
            binding.root.setOnClickListener {
                openItem(item.id, item.text)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val binding = SlrItemHighlightsVideoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Every call refreshes all rows, with no diff; an empty list clears the view.
     */
    fun setItems(items: List<VideoItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
