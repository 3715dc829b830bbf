/*
 * Shows past prediction results in a RecyclerView, one row per LeaderboardState.History with its
 * question, its answer and a won or lost badge. The caller passes a whole list to setItems, which
 * replaces the adapter's own list and redraws every row. onBindViewHolder then hands the entry at
 * each position to the holder's bind. Styling depends only on the win flag, and each bind restyles
 * the row in full, so a recycled row keeps nothing from its last entry.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHistoryItemBinding
import io.melsator.sdk.predictions.LeaderboardState

internal class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryItemViewHolder>() {

    /**
     * The adapter owns this list, and setItems copies entries into it. Changes the caller later
     * makes to its own list stay hidden until setItems is called again.
     */
    private var items = mutableListOf<LeaderboardState.History>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryItemViewHolder = HistoryItemViewHolder(
            SlrPredictionsLeaderboardHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces every row at once, and notifyDataSetChanged rebinds all visible holders without
     * per-item animation. An empty list clears the view.
     */
    fun setItems(items: List<LeaderboardState.History>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class HistoryItemViewHolder(
            private val binding: SlrPredictionsLeaderboardHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LeaderboardState.History) {
            val context = binding.root.context
            binding.questionText.text = item.question
            binding.answerText.text = item.answer
            // Both branches set the text, text colour and tint, so a holder that showed a win
            // loses its win colours when rebound to a loss.
            if (item.win) {
                binding.resultText.text = context.resources.getString(R.string.slr_leaderboard_won)
                binding.resultText.setTextColor(ContextCompat.getColor(context, R.color.slr_leaderboard_won_text))
                binding.resultRect.backgroundTintList = ContextCompat.getColorStateList(context, R.color.slr_leaderboard_won_rect)
            } else {
                binding.resultText.text = context.resources.getString(R.string.slr_leaderboard_lost)
                binding.resultText.setTextColor(ContextCompat.getColor(context, R.color.slr_white_alpha_50))
                binding.resultRect.backgroundTintList = ContextCompat.getColorStateList(context, R.color.slr_predictions_incorrect)
            }
        }
    }
}
