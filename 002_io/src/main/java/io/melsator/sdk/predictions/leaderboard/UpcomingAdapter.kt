/*
 * Lists upcoming leaderboard entries in a RecyclerView, from a list that setItems replaces as a
 * whole. Each row shows the entry's name and icon, and at most one of the on-the-green and next-up
 * markers, chosen by the entry's type.
 */
package io.melsator.sdk.predictions.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardUpcomingItemBinding
import io.melsator.sdk.predictions.view.load

internal class UpcomingAdapter : RecyclerView.Adapter<UpcomingAdapter.UpcomingItemViewHolder>() {

    private var items = mutableListOf<LeaderboardState.Upcoming>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun setItems(items: List<LeaderboardState.Upcoming>) {
        this.items.clear()
        this.items.addAll(items)

        // The whole list is replaced, so every row is rebound; old and new items are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingItemViewHolder =
            UpcomingItemViewHolder(SlrPredictionsLeaderboardUpcomingItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UpcomingItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class UpcomingItemViewHolder(private val binding: SlrPredictionsLeaderboardUpcomingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(upcoming: LeaderboardState.Upcoming) {
            binding.itemText.text = upcoming.name
            val icon = upcoming.icon
            // Rows are recycled, so an entry with no icon must clear the image left by the
            // previous entry.
            if (icon != null) binding.userIcon.load(icon) else binding.userIcon.setImageDrawable(null)

            binding.onTheGreen.visibleIf(
                upcoming.type == LeaderboardState.Upcoming.Type.ON_THE_GREEN
            )

            binding.nextUp.visibleIf(
                upcoming.type == LeaderboardState.Upcoming.Type.NEXT_UP
            )
        }
    }
}
