/*
 * Fills a table of per-period and total scores for a home and an away team from an EventSummary,
 * and highlights the column of the period in play. The layout is inflated once at construction,
 * and a styleable integer picks basketball or hockey. That choice sets the fourth column's header
 * text and, for hockey only, whether that column is shown. setStats is the single entry point: it
 * writes names, logos and scores, toggles the fourth column, then calls setCurrentPeriod, which
 * restyles the four header labels through markCurrentPeriod and markPeriodLabel.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.EventPeriod
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary

private const val TYPE_BASKETBALL = 0
private const val TYPE_HOCKEY = 1

class SLBoxScoreStatsView : TableLayout {

    /**
     * Stays -1 when no attributes are passed, so neither setupUI's cases nor the hockey branches
     * of setStats apply and the fourth column keeps its layout defaults.
     */
    private var viewType: Int = -1

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int? = null) {
        inflate(context, R.layout.sl_view_boxscore_stats, this)

        attrs?.let {
            val typedArray =
                    context.obtainStyledAttributes(it, R.styleable.SLBoxScoreStatsView)

            // With attributes but no slBoxScoreType set, the view behaves as basketball.
            viewType = typedArray.getInt(R.styleable.SLBoxScoreStatsView_slBoxScoreType, TYPE_BASKETBALL)
            setupUI()

            typedArray.recycle()
        }
    }

    private fun setupUI() {
        when(viewType) {
            // Only the fourth header changes; hockey shows overtime there instead of a fourth
            // quarter.
            TYPE_BASKETBALL -> findViewById<TextView>(R.id.slBoxScore4thLabel).setText(R.string.sl_box_score_4th_qt)
            TYPE_HOCKEY -> findViewById<TextView>(R.id.slBoxScore4thLabel).setText(R.string.sl_box_score_overtime_abr)
        }
    }

    private fun getPeriodScore(periods: List<EventPeriod>, home: Boolean, periodNum: Int): String {
        // Looks periods up by number, not by list position; the first entry with that number wins,
        // and a period not yet played shows "-".
        val period = periods.find { it.number == periodNum } ?: return "-"
        return if (home) period.homeScore.toString() else period.awayScore.toString()
    }

    private fun setCurrentPeriod(periods: List<EventPeriod>, status: EventStatus) {
        // The latest period is the highest number; it is null for an empty list, in which case an
        // active game leaves the previous highlight in place.
        val periodNum = periods.map { it.number }.maxOrNull()

        if (status == EventStatus.Active) {
            periodNum?.let { markCurrentPeriod(it) }
        } else {
            // Zero matches no label, so a game that is not active clears every highlight; an
            // active period above 4 likewise highlights none.
            markCurrentPeriod(0)
        }
    }

    private fun markCurrentPeriod(periodNum: Int) {
        markPeriodLabel(findViewById(R.id.slBoxScore1stLabel), periodNum == 1)
        markPeriodLabel(findViewById(R.id.slBoxScore2ndLabel), periodNum == 2)
        markPeriodLabel(findViewById(R.id.slBoxScore3rdLabel), periodNum == 3)
        markPeriodLabel(findViewById(R.id.slBoxScore4thLabel), periodNum == 4)
    }

    private fun markPeriodLabel(label: TextView, mark: Boolean) {
        label.background = if (mark) {
            ContextCompat.getDrawable(context, R.drawable.sl_indicator_period_underline)
        } else {
            null
        }
        // Marked labels get the underline drawable and bold type; unmarked ones lose both, so
        // repeated calls do not pile up highlights.
        label.typeface = if(mark) { Typeface.DEFAULT_BOLD } else { Typeface.SANS_SERIF }
    }

    fun setStats(eventSummary: EventSummary) {
        val homeTeam = eventSummary.homeTeam
        val awayTeam = eventSummary.awayTeam

        findViewById<TextView>(R.id.slBoxScoreHomeTeamNameTV).text =
            homeTeam.alias
        findViewById<ImageView>(R.id.slBoxScoreHomeTeamLogoIV).loadUrl(homeTeam.logo)
        findViewById<TextView>(R.id.slBoxScoreAwayTeamNameTV).text =
            awayTeam.alias
        findViewById<ImageView>(R.id.slBoxScoreAwayTeamLogoIV).loadUrl(awayTeam.logo)

        val periods = eventSummary.periods

        findViewById<TextView>(R.id.slBoxScoreHome1stScoreTV).text =
            getPeriodScore(periods, true, 1)
        findViewById<TextView>(R.id.slBoxScoreHome2ndScoreTV).text =
            getPeriodScore(periods, true, 2)
        findViewById<TextView>(R.id.slBoxScoreHome3rdScoreTV).text =
            getPeriodScore(periods, true, 3)
        findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).text =
            getPeriodScore(periods, true, 4)
        findViewById<TextView>(R.id.slBoxScoreAway1stScoreTV).text =
            getPeriodScore(periods, false, 1)
        findViewById<TextView>(R.id.slBoxScoreAway2ndScoreTV).text =
            getPeriodScore(periods, false, 2)
        findViewById<TextView>(R.id.slBoxScoreAway3rdScoreTV).text =
            getPeriodScore(periods, false, 3)
        findViewById<TextView>(R.id.slBoxScoreAway4thScoreTV).text =
            getPeriodScore(periods, false, 4)

        // Hockey tests the count of entries, not their numbers: three entries hide the overtime
        // column, and a fourth entry shows it with period 4's score. Basketball never changes this
        // column's visibility here.
        if (viewType == TYPE_HOCKEY && periods.size < 4) {
            findViewById<TextView>(R.id.slBoxScore4thLabel).gone()
            findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).gone()
            findViewById<TextView>(R.id.slBoxScoreAway4thScoreTV).gone()
        } else if (viewType == TYPE_HOCKEY) {
            findViewById<TextView>(R.id.slBoxScore4thLabel).visible()
            findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).visible()
            findViewById<TextView>(R.id.slBoxScoreAway4thScoreTV).visible()
        }

        // Totals come from the summary itself, not from summing periods, so they can differ when
        // periods are missing.
        findViewById<TextView>(R.id.slBoxScoreHomeTotScoreTV).text = eventSummary.homeScore.toString()
        findViewById<TextView>(R.id.slBoxScoreAwayTotScoreTV).text = eventSummary.awayScore.toString()

        // Runs last so the highlight follows the same periods list just written.
        setCurrentPeriod(periods, eventSummary.status)
    }
}
