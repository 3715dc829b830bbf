/*
 * Lists upcoming entries in a RecyclerView. setItems replaces the whole list and redraws all rows.
 * Each bound row shows the entry's name and icon, plus a badge that depends on the entry's type.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardUpcomingItemBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.predictions.view.load

internal class UpcomingAdapter : RecyclerView.Adapter<UpcomingAdapter.UpcomingItemViewHolder>() {

    private val items = mutableListOf<LeaderboardState.Upcoming>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UpcomingItemViewHolder {
        val binding = SlrPredictionsLeaderboardUpcomingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UpcomingItemViewHolder(binding)
    }

    fun setItems(items: List<LeaderboardState.Upcoming>) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list have no effect until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UpcomingItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class UpcomingItemViewHolder(
        private val binding: SlrPredictionsLeaderboardUpcomingItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(upcoming: LeaderboardState.Upcoming) {
            binding.apply {
                itemText.text = upcoming.name
                val icon = upcoming.icon
                // Clearing the image when there is no icon keeps a recycled row from showing the
                // previous entry's icon.
                if (icon != null) userIcon.load(icon) else userIcon.setImageDrawable(null)
                // Each badge shows only for its own type; any other type hides both.
                onTheGreen.visibleIf(upcoming.type == LeaderboardState.Upcoming.Type.ON_THE_GREEN)
                nextUp.visibleIf(upcoming.type == LeaderboardState.Upcoming.Type.NEXT_UP)
            }
        }
    }
}
