/*
 * Turns a flat list of basketball play-by-play events into a RecyclerView list where each period
 * has a header row followed by its events. setItems picks the home team, groups the events by
 * period and rebuilds a mixed list of HeaderItem and PlayByPlayStatistics. getItemViewType maps
 * each entry's class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the entry for that holder. Event rows style scoring plays and stress the
 * side of the score that changed, using the home team id.
 */
package io.melsator.sdk.statistics.basketball.playbyplay

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.toOrdinalString
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemBasketballPlayByPlayBinding
import io.melsator.sdk.databinding.SlrItemBasketballPlayByPlayHeaderBinding
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

class BasketballPlayByPlayAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STATISTIC = 1
    }

    /**
     * Set by the first scoring event whose home score is above zero, and never cleared, so it
     * carries over to later setItems calls. While it is null, every scoring play is treated as an
     * away score.
     */
    private var homeTeamId: Long? = null

    private fun findHomeTeamId(listItems: List<PlayByPlayStatistics>) {
        listItems.forEach {
            if (it.scoring && homeTeamId == null && it.homeScore > 0) {
                homeTeamId = it.team.id
            }
        }
    }

    /**
     * Holds only HeaderItem and PlayByPlayStatistics objects; any other type makes getItemViewType
     * throw.
     */
    private var items = mutableListOf<Any>()

    fun setItems(listItems: List<PlayByPlayStatistics>) {
        items.clear()

        findHomeTeamId(listItems)

        // mutableMapOf keeps insertion order, so periods appear in the order they are first met,
        // not in numeric order. Events keep their input order within each period. Example: events
        // in periods 2, 1, 2 give header 2, two events, header 1, one event.
        val sortedDataByPeriod: MutableMap<Int, MutableList<PlayByPlayStatistics>> = mutableMapOf()

        listItems.forEach { statistics ->
            val period = statistics.eventTime.period
            val listPeriod: MutableList<PlayByPlayStatistics> = if (sortedDataByPeriod.containsKey(period)) {
                sortedDataByPeriod[period]!!
            } else {
                mutableListOf()
            }
            listPeriod.add(statistics)
            if (!sortedDataByPeriod.containsKey(period)) {
                sortedDataByPeriod[period] = listPeriod
            }
        }

        // Each period adds one header before its events, so adapter positions count header rows
        // too.
        sortedDataByPeriod.forEach {
            items.add(HeaderItem(it.key))
            items.addAll(it.value)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null for an out-of-range position instead of throwing, unlike items[position].
     */
    fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is HeaderItem -> TYPE_HEADER
            is PlayByPlayStatistics -> TYPE_STATISTIC
            else -> throw RuntimeException("Unsupported item type at data[$position]")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BasketballPlayByPlayHeaderViewHolder) {
            val item = items[position] as HeaderItem
            holder.bind(item)
        } else if (holder is BasketballPlayByPlayViewHolder) {
            val item = items[position] as PlayByPlayStatistics
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    SlrItemBasketballPlayByPlayHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                BasketballPlayByPlayHeaderViewHolder(binding)
            }
            TYPE_STATISTIC -> {
                val binding =
                    SlrItemBasketballPlayByPlayBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                BasketballPlayByPlayViewHolder(binding)
            }
            else -> throw RuntimeException("Unsupported viewType: $viewType")
        }
    }

    inner class BasketballPlayByPlayHeaderViewHolder(private val binding: SlrItemBasketballPlayByPlayHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The period number becomes an ordinal that is put into the slr_s_quarter string resource.
         */
        fun bind(data: HeaderItem) {
            binding.slBasketballPlayByPlayHeaderTV.text = binding.root.context.getString(
                R.string.slr_s_quarter, toOrdinalString(data.period))
        }
    }

    inner class BasketballPlayByPlayViewHolder(private val binding: SlrItemBasketballPlayByPlayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both branches set typeface and colour because rows are recycled. Without the else
         * branch, a non-scoring play bound into a holder that last showed a scoring play would
         * stay amber.
         */
        private fun formatPlayText(playTV: TextView, scoring: Boolean) {
            if (scoring) {
                playTV.setTypeface(playTV.typeface, Typeface.BOLD)
                playTV.setTextColor(ContextCompat.getColor(playTV.context, R.color.slr_amber))
            } else {
                playTV.setTypeface(playTV.typeface, Typeface.NORMAL)
                playTV.setTextColor(ContextCompat.getColor(playTV.context, R.color.slr_white_alpha_80))
            }
        }

        /**
         * Builds "home - away", so home 52 and away 48 give "52 - 48". A scoring play by the home
         * team highlights "52 -", and any other scoring play highlights "- 48". Non-scoring plays
         * get the plain text.
         */
        private fun formatCurrentScore(data: PlayByPlayStatistics, context: Context): Spannable {
            var score = String.format("%d - %d", data.homeScore, data.awayScore)
            if (data.scoring) {
                val teamStr = if (homeTeamId != null && homeTeamId == data.team.id) {
                    String.format("%d -", data.homeScore)
                } else {
                    String.format("- %d", data.awayScore)
                }
                return spanText(score, teamStr, context)
            } else {
                return SpannableString(score)
            }
        }

        private fun spanText(text: String, highlight: String, context: Context): Spannable {
            val resultString = SpannableString(text)
            val foregroundColorSpan =
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.slr_white))
            val typefaceSpan = TypefaceSpan("sans-serif-black")

            // Uses the first occurrence of the highlight. In "52 - 48" the home part runs from 0
            // to 4, and the away part "- 48" runs from 3 to 7.
            val start = text.indexOf(highlight)
            val finish = text.indexOf(highlight) + highlight.length

            resultString.setSpan(foregroundColorSpan, start, finish, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            resultString.setSpan(typefaceSpan, start, finish, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            return resultString
        }

        fun bind(data: PlayByPlayStatistics) {
            binding.slBasketballPlayByPlayTeamLogoIV.loadUrl(data.team.logo)
            binding.slBasketballPlayByPlayTimeTV.text = data.eventTimeFormat()
            binding.slBasketballPlayByPlayInfoTV.text = data.playText
            formatPlayText(binding.slBasketballPlayByPlayInfoTV, data.scoring)
            binding.slBasketballPlayByPlayScoreTV.text = formatCurrentScore(data, binding.root.context)
        }
    }

    data class HeaderItem(
        val period: Int
    )

}
