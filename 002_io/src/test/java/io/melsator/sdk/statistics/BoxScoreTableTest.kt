package io.melsator.sdk.statistics

import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.melsator.sports.events.EventPeriod
import com.melsator.sports.events.EventStatus
import com.melsator.sports.events.EventSummary
import com.melsator.sports.events.EventTeam
import io.melsator.common.views.SLBoxScoreStatsView
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.toDomain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The statistics overlay's box score: a table of a header row of periods and one row a team, each
 * with its scores by period and total; a hockey game without overtime has no overtime column.
 */
@RunWith(RobolectricTestRunner::class)
class BoxScoreTableTest {

    @Test
    fun eachTeamIsARowUnderThePeriodLabels() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The attribute value "hockey" selects the box score type; without it the view would use
        // its default type.
        val hockey = Robolectric.buildAttributeSet().addAttribute(R.attr.slBoxScoreType, "hockey").build()
        val view = SLBoxScoreStatsView(context, hockey)

        // Periods 1-0, 1-1 and 0-2 give a home total of 1+1+0 = 2 and an away total of 0+1+2 = 3,
        // which are the "T" cells expected below.
        view.setStats(event(listOf(1 to 0, 1 to 1, 0 to 2)).toDomain())

        // The cast expects every child of the view to be a TableRow.
        val rows = (0 until view.childCount).map { view.getChildAt(it) as TableRow }
        // Only visible TextViews are compared, so hidden cells such as an unused overtime column
        // are not in the lists.
        assertEquals(
            listOf(listOf("Team", "1st", "2nd", "3rd", "T"), listOf("TOR", "1", "1", "0", "2"), listOf("MTL", "0", "1", "2", "3")),
            rows.map { row -> (0 until row.childCount).map { row.getChildAt(it) }.filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() } }
        )
    }

    @Test
    fun aHockeyGameGoingToOvertimeShowsTheOvertimeColumn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val hockey = Robolectric.buildAttributeSet().addAttribute(R.attr.slBoxScoreType, "hockey").build()
        val view = SLBoxScoreStatsView(context, hockey)

        // The first call lays the view out with three periods; the second checks that an update,
        // not just the first bind, reveals the fourth column.
        view.setStats(event(listOf(1 to 0, 1 to 1, 0 to 1)).toDomain())
        view.setStats(event(listOf(1 to 0, 1 to 1, 0 to 1, 1 to 0)).toDomain())

        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.slBoxScore4thLabel).visibility)
        // The fourth pair is 1 to 0, so the home overtime cell reads "1".
        assertEquals("1", view.findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.slBoxScoreHome4thScoreTV).visibility)
    }

    /**
     * Period numbers are the list index plus one (1, 2, 3, 4), so the order of the pairs decides
     * which column each score fills.
     */
    private fun event(periods: List<Pair<Int, Int>>) = EventSummary.newBuilder().setId(103).setLeague("NHL")
        .setHomeScore(periods.sumOf { it.first }).setAwayScore(periods.sumOf { it.second }).setStatus(EventStatus.EVENT_STATUS_ACTIVE)
        .setHomeTeam(EventTeam.newBuilder().setId(1).setAlias("TOR")).setAwayTeam(EventTeam.newBuilder().setId(2).setAlias("MTL"))
        .addAllPeriods(periods.mapIndexed { i, (h, a) -> EventPeriod.newBuilder().setNumber(i + 1).setHomeScore(h).setAwayScore(a).build() })
        .build()
}
