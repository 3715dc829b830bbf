/*
 * Flattens a map from section label to team standings into one list, where each label is followed
 * by its teams. The list is then drawn with two row types. setData rebuilds the list and refreshes
 * every row. getItemViewType picks the row type from the runtime class of each entry, and
 * onCreateViewHolder and onBindViewHolder follow the same String versus TeamStandings split.
 */
package io.melsator.sdk.statistics.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsStandingLabelsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsStandingValuesBinding
import io.melsator.sdk.model.sports.TeamStandings

internal class StandingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Holds only Strings (section labels) and TeamStandings, in the map's iteration order.
     */
    private var data: List<Any?> = emptyList()

    fun setData(map: Map<String, List<TeamStandings>>) {
        // For example, {"East": [a, b], "West": [c]} becomes ["East", a, b, "West", c], five rows.
        // A label with no teams still gets its own row, and an empty map gives an empty list.
        val data = ArrayList<Any>()
        map.forEach {
            data.add(it.key)
            data.addAll(it.value)
        }
        this.data = data
        // The whole list is redrawn, since no per-row change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // An entry of any other type, including null, throws here.
        return when (data[position]) {
            is String -> TYPE_SECTION
            is TeamStandings -> TYPE_ITEM
            else -> throw RuntimeException("Unsupported item type at data[$position]")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SECTION -> SectionViewHolder(
                SlrItemStatisticsStandingLabelsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_ITEM -> StandingViewHolder(
                SlrItemStatisticsStandingValuesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("Unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is safe-cast, so a holder that does not match its item is left unbound
        // without an error.
        when (val item = data[position]) {
            is String -> (holder as? SectionViewHolder)?.bind(item)
            is TeamStandings -> (holder as? StandingViewHolder)?.bind(item)
        }
    }

    inner class SectionViewHolder(
        val binding: SlrItemStatisticsStandingLabelsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(label: String) {
            binding.slStandingsLabelSide.text = label
        }
    }

    inner class StandingViewHolder(
        val binding: SlrItemStatisticsStandingValuesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(standings: TeamStandings) {
            binding.slStandingsTeamName.text = standings.teamName
            binding.slStandingsTeamIcon.loadUrl(
                standings.teamIcon,
                false,
                R.drawable.slr_ic_team_placeholder
            )
            // Wins, losses and games behind are shown through plain toString, with no number
            // formatting.
            binding.slStandingsValueWins.text = standings.wins.toString()
            binding.slStandingsValueLosses.text = standings.losses.toString()
            binding.slStandingsValuePercentage.text = standings.formatPercentage()
            binding.slStandingsValueGamesBehind.text = standings.gamesBehind.toString()
            binding.slStandingsValueStreak.text = standings.streakTitle
        }
    }
}
