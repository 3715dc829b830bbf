/*
 * Shows a hockey box score as one row per player: position (when asked for), name, four figures
 * and time on ice. Skaters show goals, assists, shots and penalty minutes; goaltenders shots
 * against, goals against, saves and save percentage, in the columns of SLHockeyBoxScorePlayerScoresView.
 */
package io.melsator.sdk.statistics.hockey.boxscore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrItemHockeyBoxcorePlayerScoresBinding
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import java.util.Locale

/**
 * Both playerType and positionVisible are fixed at construction and apply to every row. playerType
 * picks which figures fill the four shared columns, so skaters and goaltenders need separate
 * adapters.
 */
class HockeyBoxScorePlayerScoresAdapter(
    private val playerType: PlayerType,
    private val positionVisible: Boolean,
) : RecyclerView.Adapter<HockeyBoxScorePlayerScoresAdapter.ViewHolder>() {

    enum class PlayerType { Field, Goaltender }

    /**
     * The adapter owns this copy of the rows. setItems clears and refills it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private val items = mutableListOf<HockeyPlayerScores>()

    fun setItems(listItems: List<HockeyPlayerScores>) {
        items.clear()
        items.addAll(listItems)
        // Every row is rebound, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SlrItemHockeyBoxcorePlayerScoresBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemHockeyBoxcorePlayerScoresBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each of the four shared text views is written in both branches, so a recycled holder
         * never keeps a figure from a previous bind.
         */
        fun bind(data: HockeyPlayerScores) = with(binding) {
            // The position text is still set while its view is hidden.
            slHockeyBoxScorePlayerPositionTV.visibleIf(positionVisible)
            slHockeyBoxScorePlayerPositionTV.text = data.position
            slHockeyBoxScorePlayerNameTV.text = data.name
            when (playerType) {
                PlayerType.Field -> {
                    slHockeyBoxScorePlayerGoalsShotsAgainstTV.text = data.goals.toString()
                    slHockeyBoxScorePlayerAssistsGoalsAgainstTV.text = data.assists.toString()
                    slHockeyBoxScorePlayerShotsSavesTV.text = data.shots.toString()
                    slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV.text = data.penaltyMinutes.toString()
                }
                // Locale.US keeps a dot as the decimal separator. Only a leading "0" is removed,
                // so a savesPercentage of 1.0 stays "1.000".
                PlayerType.Goaltender -> {
                    slHockeyBoxScorePlayerGoalsShotsAgainstTV.text = data.shotsAgainst.toString()
                    slHockeyBoxScorePlayerAssistsGoalsAgainstTV.text = data.goalsAgainst.toString()
                    slHockeyBoxScorePlayerShotsSavesTV.text = data.saves.toString()
                    // A save percentage reads ".912" as in hockey tables.
                    slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV.text =
                        String.format(Locale.US, "%.3f", data.savesPercentage).removePrefix("0")
                }
            }
            // Time on ice is shown exactly as the model's text, with no formatting here.
            slHockeyBoxScoreTimeOnIceTV.text = data.timeOnIceTotal
        }
    }
}
