/*
 * Shows a basketball box score as one RecyclerView row per player, with jersey number, name,
 * points, assists, rebounds and minutes. setItems replaces the adapter's whole list, and each
 * ViewHolder writes one PlayerScores into its row's views.
 */
package io.melsator.sdk.statistics.basketball.boxscore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemBasketballBoxcorePlayerScoresBinding
import io.melsator.sdk.model.sports.basketball.PlayerScores

class BoxScorePlayerScoresAdapter: RecyclerView.Adapter<BoxScorePlayerScoresAdapter.ViewHolder>() {

    private val items = mutableListOf<PlayerScores>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list stay
     * hidden until setItems is called again. A full refresh is requested because no per-row diff
     * is worked out.
     */
    fun setItems(listItems: List<PlayerScores>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemBasketballBoxcorePlayerScoresBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: SlrItemBasketballBoxcorePlayerScoresBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: PlayerScores) {
            binding.slBasketballBoxScorePlayerScoreNumTV.text = data.jersey.toString()
            binding.slBasketballBoxScorePlayerNameTV.text = data.name
            binding.slBasketballBoxScorePlayerScorePointsTV.text = formatScore(data.points)
            binding.slBasketballBoxScorePlayerScoreAssistsTV.text = formatScore(data.assists)
            binding.slBasketballBoxScorePlayerScoreReboundsTV.text = formatScore(data.rebounds)
            // Minutes go through toInt before formatting, so only a whole number is shown; null
            // still ends up as a dash.
            binding.slBasketballBoxScorePlayerScoreMinutesTV.text = formatScore(data.minutes?.toInt())
        }

        /**
         * A missing stat shows as a dash instead of a zero, so 0 points prints "0" while null
         * prints "-".
         */
        private fun formatScore(score: Int?): String {
            return score?.toString() ?: "-"
        }
    }

}
