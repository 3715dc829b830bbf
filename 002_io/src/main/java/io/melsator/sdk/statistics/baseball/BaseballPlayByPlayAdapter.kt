/*
 * Turns a list of baseball play-by-play statistics into one flat RecyclerView list of header,
 * detail and summary rows, and renders each row kind with its own view holder. setData builds the
 * rows and setSummary stores the event summary, whose team aliases fill every header row. Each
 * setter asks for a redraw only when the other's data is already there, so nothing is redrawn
 * until both rows and a summary exist. getItemViewType and onCreateViewHolder work together
 * through the row's integer view type, and onBindViewHolder pairs each holder with the matching
 * row kind.
 */
package io.melsator.sdk.statistics.baseball

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlayDetailBinding
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlayHeaderBinding
import io.melsator.sdk.databinding.SlrItemStatisticsBaseballPlayByPlaySummaryBinding
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlayStatistics

class BaseballPlayByPlayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Ready data for UI */
    private var data: List<PlayByPlayItem> = emptyList()
    /**
     * Stays null until setSummary is called. Header rows bound before then get null aliases, which
     * leaves both alias cells blank.
     */
    private var summary: EventSummary? = null

    /**
     * A redraw is requested only when rows already exist. Otherwise the new summary is picked up
     * by the first redraw that setData triggers.
     */
    fun setSummary(eventSummary: EventSummary) {
        this.summary = eventSummary
        if (data.isNotEmpty())
            notifyDataSetChanged()
    }

    fun setData(statistics: List<BaseballPlayByPlayStatistics>) {
        val tempList: MutableList<PlayByPlayItem> = ArrayList()
        // Each statistic becomes a header, then one row per detail, then a summary. For example,
        // two statistics with 3 and 0 details give 1+3+1 + 1+0+1 = 7 rows.
        statistics.forEach { stat ->
            tempList.add(HeaderItem(
                team = stat.team,
                inning = stat.inning,
                playText = stat.playText)
            )
            tempList.addAll(stat.details.map { DetailsItem(details = it) })
            tempList.add(SummaryItem(runs = stat.runs, errors = stat.errors, hits = stat.hits))
        }
        // Rows are replaced wholesale. If no summary has been set yet, no redraw happens here, and
        // the list keeps showing the old rows until setSummary is called.
        data = tempList
        if (summary != null)
            notifyDataSetChanged()
    }

    /**
     * Only view types 0, 1 and 2 are handled, matching header, detail and summary holders. Any
     * other value returned by getItemViewType throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 ->
                return HeaderViewHolder(
                    SlrItemStatisticsBaseballPlayByPlayHeaderBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                )
            1 ->
                return DetailsViewHolder(
                    SlrItemStatisticsBaseballPlayByPlayDetailBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            2 ->
                return SummaryViewHolder(
                    SlrItemStatisticsBaseballPlayByPlaySummaryBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            else -> throw RuntimeException("Unsupported viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * The row's own viewType decides which holder onCreateViewHolder builds, so it must be 0, 1 or
     * 2.
     */
    override fun getItemViewType(position: Int): Int = data[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // The holder type and the row type must match. If they don't, no branch runs and the
        // holder keeps whatever it last showed.
        when {
            holder is HeaderViewHolder && item is HeaderItem -> holder.bind(item)
            holder is DetailsViewHolder && item is DetailsItem -> holder.bind(item)
            holder is SummaryViewHolder && item is SummaryItem -> holder.bind(item)
        }
    }

    /**
     * Inner, so it can read the adapter's current summary when binding.
     */
    inner class HeaderViewHolder(private val binding: SlrItemStatisticsBaseballPlayByPlayHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HeaderItem) {
            with(item) {
                val context = itemView.context
                binding.slBaseballPlayByPlayTeamLogo.loadUrl(team.logo, false)
                // The format string receives the team name first and the inning second.
                binding.slBaseballPlayByPlayTeamName.text = context.getString(R.string.slr_statistics_baseball_play_by_play_play_team_name, team.name, inning)
                binding.slBaseballPlayByPlayPlayText.text = context.getString(R.string.slr_statistics_baseball_play_by_play_play_text, playText, team.alias)
                binding.slBaseballPlayByPlayPointsHome.text = summary?.homeTeam?.alias
                binding.slBaseballPlayByPlayPointsAway.text = summary?.awayTeam?.alias
            }
        }
    }

    inner class DetailsViewHolder(private val binding: SlrItemStatisticsBaseballPlayByPlayDetailBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(detailsItem: DetailsItem) {
            val details = detailsItem.details
            binding.slBaseballPlayByPlayPlayText.text = details.playText
            binding.slBaseballPlayByPlayPointsHome.text = details.scoreHome.toString()
            binding.slBaseballPlayByPlayPointsAway.text = details.scoreAway.toString()
        }
    }

    inner class SummaryViewHolder(private val binding: SlrItemStatisticsBaseballPlayByPlaySummaryBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(summaryItem: SummaryItem) {
            val context = itemView.context
            // Format arguments are passed as runs, hits, errors, in that order.
            binding.slBaseballPlayByPlaySummary.text = context.getString(R.string.slr_statistics_baseball_play_by_play_summary, summaryItem.runs, summaryItem.hits, summaryItem.errors)
        }
    }

}
