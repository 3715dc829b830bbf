/*
 * Fills a four-period basketball box score table from an EventSummary: team names and logos,
 * per-period scores for each side, totals, and an underline plus bold typeface on the label of the
 * period in progress. The layout is inflated into the table itself at construction, so setStats
 * can be called any time afterward and looks every cell up by id on each call. setStats writes all
 * the text first, then hands the periods and status to setCurrentPeriod, which picks the highest
 * period number and passes it to markCurrentPeriod to mark or reset each of the four labels.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.EventPeriod
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary

class SLBasketballBoxScoreStatsView : TableLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Inflates with this table as root and attaches the result, so the child ids that setStats
     * looks up exist once either constructor returns.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int? = null) {
        View.inflate(context, R.layout.sl_view_basketball_boxscore_stats, this)
    }

    /**
     * Matches by period number, not list index, so list order doesn't matter; a period that is
     * absent, such as a quarter not yet played, shows "-". If two periods share a number, find
     * returns the first one.
     */
    private fun getPeriodScore(periods: List<EventPeriod>, home: Boolean, periodNum: Int): String {
        val period = periods.find { it.number == periodNum } ?: return "-"
        return if (home) {
            period.homeScore.toString()
        } else {
            period.awayScore.toString()
        }
    }

    /**
     * The highest period number counts as current, e.g. periods numbered 1, 2, 3 give 3. Only an
     * Active status marks it; any other status, including null, passes 0, which matches no label
     * and so clears all four. With Active and an empty list, maxOrNull is null and no label is
     * touched, so earlier marks stay.
     */
    private fun setCurrentPeriod(periods: List<EventPeriod>, status: EventStatus?) {
        val currentPeriod = periods.map { it.number }.maxOrNull()
        if (status == EventStatus.Active) {
            currentPeriod?.let { markCurrentPeriod(it) }
        } else {
            markCurrentPeriod(0)
        }
    }

    /**
     * Sets all four labels on every call, so a previously marked label is cleared; a value above
     * 4, such as a period 5, clears every label.
     */
    private fun markCurrentPeriod(currentPeriod: Int) {
        val firstPeriod = findViewById<TextView>(R.id.slBoxScore1stLabel)
        markPeriodLabel(firstPeriod, currentPeriod == 1)
        val secondPeriod = findViewById<TextView>(R.id.slBoxScore2ndLabel)
        markPeriodLabel(secondPeriod, currentPeriod == 2)
        val thirdPeriod = findViewById<TextView>(R.id.slBoxScore3rdLabel)
        markPeriodLabel(thirdPeriod, currentPeriod == 3)
        val fourthPeriod = findViewById<TextView>(R.id.slBoxScore4thLabel)
        markPeriodLabel(fourthPeriod, currentPeriod == 4)
    }

    /**
     * Both background and typeface are reset when unmarked, since the same labels are restyled on
     * every setStats call.
     */
    private fun markPeriodLabel(label: TextView, mark: Boolean) {
        label.background = if (mark) {
            ContextCompat.getDrawable(context, R.drawable.sl_indicator_period_underline)
        } else {
            null
        }
        label.typeface = if (mark) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
    }

    fun setStats(eventSummary: EventSummary) {
        val homeTeam = eventSummary.homeTeam
        val awayTeam = eventSummary.awayTeam

        findViewById<TextView>(R.id.slBoxScoreHomeTeamNameTV).text = homeTeam.alias
        findViewById<ImageView>(R.id.slBoxScoreHomeTeamLogoIV).loadUrl(homeTeam.logo)
        findViewById<TextView>(R.id.slBoxScoreAwayTeamNameTV).text = awayTeam.alias
        findViewById<ImageView>(R.id.slBoxScoreAwayTeamLogoIV).loadUrl(awayTeam.logo)

        val periods = eventSummary.periods
        findViewById<TextView>(R.id.slBoxScoreHome1stScoreTV).text = getPeriodScore(periods, true, 1)
        findViewById<TextView>(R.id.slBoxScoreHome2ndScoreTV).text = getPeriodScore(periods, true, 2)
        findViewById<TextView>(R.id.slBoxScoreHome3rdScoreTV).text = getPeriodScore(periods, true, 3)
        findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).text = getPeriodScore(periods, true, 4)

        findViewById<TextView>(R.id.slBoxScoreAway1stScoreTV).text = getPeriodScore(periods, false, 1)
        findViewById<TextView>(R.id.slBoxScoreAway2ndScoreTV).text = getPeriodScore(periods, false, 2)
        findViewById<TextView>(R.id.slBoxScoreAway3rdScoreTV).text = getPeriodScore(periods, false, 3)
        findViewById<TextView>(R.id.slBoxScoreAway4thScoreTV).text = getPeriodScore(periods, false, 4)

        // Totals come from the summary rather than from summing the period cells, so they can
        // include periods beyond the fourth, which have no column.
        findViewById<TextView>(R.id.slBoxScoreHomeTotScoreTV).text = eventSummary.homeScore.toString()
        findViewById<TextView>(R.id.slBoxScoreAwayTotScoreTV).text = eventSummary.awayScore.toString()

        // Runs after the cells are filled and only changes label styling.
        setCurrentPeriod(periods, eventSummary.status)
    }
}
