/*
 * Renders leaderboard rows with a name, an optional avatar, a rank and a grouped score, and picks
 * the row background from selection and rank. setItems replaces the list as a whole. Each bind
 * wires the row click to the selectLeader callback given at construction and passes it the bound
 * Leader. This adapter does not track selection: the selected flag arrives on each Leader, so the
 * caller must call setItems with updated items to move the highlight.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardItemBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.predictions.view.createFilledRoundRect6
import io.melsator.sdk.predictions.view.createRoundRect6
import io.melsator.sdk.predictions.view.load
import java.text.DecimalFormat

/**
 * selectLeader is invoked on a row tap with the item most recently bound to that row.
 */
internal class LeaderboardAdapter(
        private val selectLeader: (LeaderboardState.Leader) -> Unit
) : RecyclerView.Adapter<LeaderboardAdapter.LeaderItemViewHolder>() {

    private var items = mutableListOf<LeaderboardState.Leader>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderItemViewHolder = LeaderItemViewHolder(
            SlrPredictionsLeaderboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: LeaderItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<LeaderboardState.Leader>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class LeaderItemViewHolder(
            private val binding: SlrPredictionsLeaderboardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LeaderboardState.Leader) {
            val context = binding.root.context
            // The listener is reset on every bind, so a recycled row reports the leader it now
            // shows, not an earlier one.
            binding.root.setOnClickListener {
                selectLeader(item)
            }
            binding.itemText.text = item.name
            val icon = item.icon
            // With no icon the image is cleared, so a recycled row does not keep the previous
            // leader's avatar.
            if (icon != null) {
                binding.userIcon.load(icon)
            } else {
                binding.userIcon.setImageDrawable(null)
            }
            binding.rankText.text = item.rank.toString()
            // The "#,###" pattern groups thousands with the default locale's separator, so 1234567
            // becomes "1,234,567" in an English locale. A new formatter is built on each bind.
            binding.scoreText.text = DecimalFormat("#,###").format(item.score)
            // Any rank of 3 or below, including 0 or a negative rank, gets slr_white. Ranks above
            // 3 get slr_white_alpha_50.
            binding.scoreText.setTextColor(if (item.rank > 3) ContextCompat.getColor(context, R.color.slr_white_alpha_50) else ContextCompat.getColor(context, R.color.slr_white))
            // selected leader gets an outlined background, the top three get filled ones
            binding.itemLayout.background = if (item.selected) {
                createRoundRect6(
                        ContextCompat.getColor(context, R.color.slr_predictions_selected_blue),
                        ContextCompat.getColor(context, R.color.slr_blue10)
                )
            } else {
                // Ranks other than 1 to 3 get a null background, which also clears a highlight
                // left by an earlier bind of this row.
                when (item.rank) {
                    1 -> createFilledRoundRect6(ContextCompat.getColor(context, R.color.slr_predictions_selected_blue))
                    2 -> createFilledRoundRect6(ContextCompat.getColor(context, R.color.slr_blue60))
                    3 -> createFilledRoundRect6(ContextCompat.getColor(context, R.color.slr_blue20))
                    else -> null
                }
            }
        }
    }
}
