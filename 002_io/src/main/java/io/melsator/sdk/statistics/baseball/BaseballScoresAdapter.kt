/*
 * Shows a list of baseball schedule rows, each with team logos, names, winner markers, a score or
 * a win-loss record, and a status area with inning, outs, delay reason and a base icon. setItems
 * replaces the whole list and redraws every row. The ViewHolder binds one EventSchedule per row,
 * branching on the event status and on whether baseballEventScore is present. Some views are set
 * only in certain branches. Because of that, a recycled row can keep a value from an earlier bind
 * when no branch writes to that view.
 */
package io.melsator.sdk.statistics.baseball

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsScheduleBinding
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventStatus

class BaseballScoresAdapter : RecyclerView.Adapter<BaseballScoresAdapter.ViewHolder>() {

    /**
     * Holds the adapter's own list. setItems copies the given entries in, so later changes to the
     * caller's list are not shown.
     */
    private val items: MutableList<EventSchedule> = mutableListOf()

    fun setItems(listItems: List<EventSchedule>) {
        items.clear()
        items.addAll(listItems)
        // Redraws every row. No per-item diffing is done.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemStatisticsScheduleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemStatisticsScheduleBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: EventSchedule) {
            with(data) {
                binding.slScheduleTeamHomeLogo.loadUrl(eventSummary.homeTeam.logo, false)
                binding.slScheduleTeamHomeName.text = eventSummary.homeTeam.name
                // INVISIBLE rather than GONE keeps the pointer's space in the layout, so both team
                // rows stay the same width whether or not a winner is marked.
                binding.slScheduleTeamHomePointer.visibility =
                    if (eventSummary.homeTeam.isWinner) View.VISIBLE else View.INVISIBLE
                binding.slScheduleTeamAwayLogo.loadUrl(eventSummary.awayTeam.logo, false)
                binding.slScheduleTeamAwayName.text = eventSummary.awayTeam.name
                binding.slScheduleTeamAwayPointer.visibility =
                    if (eventSummary.awayTeam.isWinner) View.VISIBLE else View.INVISIBLE

                // For Overtime, the bottom line is hidden and the top shows the final-score text.
                // If baseballEventScore is present, the top text is overwritten further down by
                // the delay reason or the inning text.
                if (eventSummary.status == EventStatus.Overtime) {
                    binding.slScheduleExtraBottom.visibility = View.GONE
                    binding.slScheduleExtraTop.setText(R.string.slr_statistics_scores_final)
                } else {
                    binding.slScheduleExtraBottom.visibility = View.VISIBLE
                }
                binding.slScheduleExtraBottom.visibleIf(eventSummary.status != EventStatus.Overtime)

                // Pregame shows each team's record instead of the score, e.g. 5 wins and 3 losses
                // gives "5-3". If baseballEventScore is null in this case, the scores are shown.
                if (eventSummary.status == EventStatus.Pregame && baseballEventScore != null) {
                    binding.slScheduleTeamHomePoints.text =
                        "${baseballEventScore.homeTeamRecord.wins}-${baseballEventScore.homeTeamRecord.losses}"
                    binding.slScheduleTeamAwayPoints.text =
                        "${baseballEventScore.awayTeamRecord.wins}-${baseballEventScore.awayTeamRecord.losses}"
                } else {
                    binding.slScheduleTeamHomePoints.text = eventSummary.homeScore.toString()
                    binding.slScheduleTeamAwayPoints.text = eventSummary.awayScore.toString()
                }

                // The whole status block (top text, outs and base icon) is updated only when a
                // baseball score is present.
                if (baseballEventScore != null) {
                    // A delayed game shows its delay reason on a red rounded background.
                    if (baseballEventScore.delayed) {
                        binding.slScheduleExtraTop.text = baseballEventScore.reasonForDelay
                        binding.slScheduleExtraTop.setBackgroundResource(R.drawable.slr_shape_rect_rounded_2)
                        binding.slScheduleExtraTop.backgroundTintList =
                            ContextCompat.getColorStateList(binding.root.context, R.color.slr_red700)
                    } else {
                        // The background is cleared so that a recycled row does not keep the red
                        // delay shape.
                        binding.slScheduleExtraTop.background = null
                        // Joins the inning division and the event period with a space, e.g. a
                        // division "Top" and period 7 give "Top 7".
                        binding.slScheduleExtraTop.text =
                            "${baseballEventScore.inningDivision} ${eventSummary.eventTime.period}"
                    }
                    binding.slScheduleExtraBottom.text = binding.root.context.getString(
                        R.string.slr_statistics_scores_outs,
                        baseballEventScore.outs
                    )
                    // The icon is disposed before it gets a local drawable or is cleared below.
                    binding.slScheduleSportIcon.dispose()
                    // Three or more taken bases all use the three-base icon, so 4 also shows
                    // bases_3. Zero or a negative count clears the icon.
                    if (baseballEventScore.takenBases >= 3) {
                        binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_3)
                    } else if (baseballEventScore.takenBases == 2) {
                        binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_2)
                    } else if (baseballEventScore.takenBases == 1) {
                        binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_1)
                    } else {
                        binding.slScheduleSportIcon.setImageDrawable(null)
                    }
                }
            }
        }
    }
}
