/*
 * Binds a list of scheduled basketball events to rows of a generic adapter, with one layout and
 * one view holder type for every row. bind fills team names, logos, scores and a clock-and-period
 * line, then hides the final label and client name, and after that overwrites parts of the row by
 * status. Postgame shows winner icons and the final label, Pregame swaps scores for win-loss
 * records and the clock line for the scheduled date, and any other status shows the client name
 * line. Since rows are recycled, each view that some branch shows is either reset before the
 * branches or set in all three.
 */
package io.melsator.sdk.statistics.basketball.scores

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.common.recyclerview.GenericAdapter.GenericViewHolder

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.EventScheduleData
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.TeamRecord
import io.melsator.common.extensions.toOrdinalString

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.random.Random

class BasketballGameScoresAdapter : GenericAdapter<EventScheduleData>() {

    companion object {
        /**
         * Shared by all rows; it puts a short weekday and month/day on one line and a 12-hour time
         * with an AM/PM marker on the next, in English whatever the device locale, e.g. "Sat,
         * 3/9\n7:30 PM".
         */
        private val scheduleFormat = SimpleDateFormat("E, M/d\nh:mm aa", Locale.ENGLISH)
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.sl_item_basketball_event_score

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): GenericViewHolder<EventScheduleData> = BasketballGameScoreViewHolder(view)

    private class BasketballGameScoreViewHolder(itemView: View)
        : GenericViewHolder<EventScheduleData>(itemView) {
        override fun bind(data: EventScheduleData) {
            val summary = data.attributes.summary
            val homeTeam = summary.homeTeam
            itemView.findViewById<TextView>(R.id.slBasketballScoreHomeNameTV).text =
                homeTeam.name
            itemView.findViewById<ImageView>(R.id.slBasketballScoreHomeLogoIV)
                .loadUrl(homeTeam.logo)
            val awayTeam = summary.awayTeam
            itemView.findViewById<TextView>(R.id.slBasketballScoreAwayNameTV).text =
                awayTeam.name
            itemView.findViewById<ImageView>(R.id.slBasketballScoreAwayLogoIV)
                .loadUrl(awayTeam.logo)

            itemView.findViewById<TextView>(R.id.slBasketballScoreHomeNumTV).text =
                summary.homeScore.toString()
            itemView.findViewById<TextView>(R.id.slBasketballScoreAwayNumTV).text =
                summary.awayScore.toString()

            // Written for every status first; Postgame then hides it and Pregame replaces its text
            // with the scheduled date. The clock is followed by " - " and toOrdinalString of the
            // period.
            val eventTime = summary.eventTime
            itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleTV).text =
                String.format("%s - %s", eventTime.clock, toOrdinalString(eventTime.period))
            itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleTV).visible()


            // Reset before the status branches so a recycled row last bound as Postgame or as a
            // live event doesn't keep the final label or client name.
            itemView.findViewById<TextView>(R.id.slBasketballScoreFinalTV).gone()
            itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleClientNameTV).gone()
            // Each winner icon uses a strict comparison, so a tie hides both; e.g. 98 to 101 shows
            // only the away icon.
            if (summary.status == EventStatus.Postgame) {
                itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleTV).gone()
                itemView.findViewById<ImageView>(R.id.slBasketballScoreHomeWonIV)
                    .visibleIfElse(summary.homeScore > summary.awayScore, View.INVISIBLE)
                itemView.findViewById<ImageView>(R.id.slBasketballScoreAwayWonIV)
                    .visibleIfElse(summary.homeScore < summary.awayScore, View.INVISIBLE)

                itemView.findViewById<TextView>(R.id.slBasketballScoreFinalTV).visible()

                itemView.findViewById<TextView>(R.id.slBasketballScoreWatchBtnTV).gone()
                itemView.findViewById<TextView>(R.id.slBasketballScoreLiveIndicatorTV).gone()
            } else if (summary.status == EventStatus.Pregame) {
                // A missing basketballScore falls back to a 0-0 record, so the row shows "0 - 0".
                // The score views are reused for wins and losses, e.g. 12 wins and 5 losses gives
                // "12 - 5".
                val homeTeamRecord = data.attributes.basketballScore?.homeTeamRecord ?: TeamRecord(0, 0)
                val awayTeamRecord = data.attributes.basketballScore?.awayTeamRecord ?: TeamRecord(0, 0)

                itemView.findViewById<TextView>(R.id.slBasketballScoreHomeNumTV).text =
                    String.format("%d - %d", homeTeamRecord.wins, homeTeamRecord.losses)
                itemView.findViewById<TextView>(R.id.slBasketballScoreAwayNumTV).text =
                    String.format("%d - %d", awayTeamRecord.wins, awayTeamRecord.losses)

                itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleTV).text =
                    scheduleFormat.format(summary.scheduleDate)
                itemView.findViewById<ImageView>(R.id.slBasketballScoreHomeWonIV).invisible()
                itemView.findViewById<ImageView>(R.id.slBasketballScoreAwayWonIV).invisible()

                itemView.findViewById<TextView>(R.id.slBasketballScoreWatchBtnTV).gone()
                itemView.findViewById<TextView>(R.id.slBasketballScoreLiveIndicatorTV).gone()
            } else {
                // Any status other than Postgame and Pregame, including null, ends up here: the
                // clock line set above stays, winner icons are hidden and the client name line is
                // shown.
                itemView.findViewById<ImageView>(R.id.slBasketballScoreHomeWonIV).invisible()
                itemView.findViewById<ImageView>(R.id.slBasketballScoreAwayWonIV).invisible()

                itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleClientNameTV)
                    .text = "ESPN"
                itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleClientNameTV).visible()

                itemView.findViewById<TextView>(R.id.slBasketballScoreWatchBtnTV)
                    .visibleIf(Random.Default.nextBoolean())
                itemView.findViewById<TextView>(R.id.slBasketballScoreLiveIndicatorTV)
                    .visibleIf(Random.Default.nextBoolean())
                itemView.findViewById<TextView>(R.id.slBasketballScoreScheduleClientFavouritePointSpreadTV).gone()
            }
        }
    }
}
