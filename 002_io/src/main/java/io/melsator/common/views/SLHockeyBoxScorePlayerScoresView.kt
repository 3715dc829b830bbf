/*
 * Shows a labelled list of hockey player score rows in a RecyclerView, with five column headers
 * above it. Construction inflates the layout and makes a field-player adapter without position.
 * When attributes are present, it swaps in a field or goaltender adapter with the position flag
 * and relabels the headers for that type. The RecyclerView is bound only after that choice, and
 * setPlayerScores passes rows straight to whichever adapter was kept.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bornfight.utils.views.VerticalOffsetDecoration

import io.melsator.sdk.R
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.statistics.hockey.boxscore.HockeyBoxScorePlayerScoresAdapter

private const val TYPE_FIELD = 0
private const val TYPE_GOALTENDER = 1

class SLHockeyBoxScorePlayerScoresView : LinearLayout {

    /**
     * Assigned during init before any public call can reach it, and replaced at most once when
     * attributes name a player type.
     */
    private lateinit var adapterHockey : HockeyBoxScorePlayerScoresAdapter

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int? = null) {
        inflate(context, R.layout.sl_hockey_boxscore_player_scores_view, this)
        orientation = VERTICAL
        // This default stays when no attributes are given, or when the type attribute matches
        // neither case below.
        adapterHockey = HockeyBoxScorePlayerScoresAdapter(HockeyBoxScorePlayerScoresAdapter.PlayerType.Field, false)

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.SLHockeyBoxScorePlayerScoresView)

            findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabel).text =
                typedArray.getString(R.styleable.SLHockeyBoxScorePlayerScoresView_slHockeyPlayerScoresLabel)
            val playerType = typedArray.getInt(R.styleable.SLHockeyBoxScorePlayerScoresView_slHockeyPlayerType, TYPE_FIELD)
            val positionVisible = typedArray.getBoolean(R.styleable.SLHockeyBoxScorePlayerScoresView_slHockeyPlayerScoresPositionVisible, false)

            when(playerType) {
                TYPE_FIELD -> adapterHockey = HockeyBoxScorePlayerScoresAdapter(HockeyBoxScorePlayerScoresAdapter.PlayerType.Field, positionVisible)
                TYPE_GOALTENDER -> adapterHockey = HockeyBoxScorePlayerScoresAdapter(HockeyBoxScorePlayerScoresAdapter.PlayerType.Goaltender, positionVisible)
            }

            // Indexes 0 to 4 map to the five header views in order; the view ids carry goaltender
            // names, but field players get goals, assists, shots, penalty minutes and time on ice
            // in the same slots.
            getLabelIds(playerType).let { ids ->
                findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabelSavesAgainstTV).setText(ids[0])
                findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV).setText(ids[1])
                findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabelSavesTV).setText(ids[2])
                findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabelSavesPercentageTV).setText(ids[3])
                findViewById<TextView>(R.id.slHockeyBoxScorePlayerScoresLabelTimeOnIceTV).setText(ids[4])
            }

            typedArray.recycle()
        }

        // Bound after the attribute block so the list uses the final adapter, not the discarded
        // default.
        findViewById<RecyclerView>(R.id.slHockeyBoxScorePlayerScoresRV).adapter = adapterHockey
        // Adds 8 of spacing between rows along the vertical axis; init runs once per instance, so
        // the decoration is added once.
        findViewById<RecyclerView>(R.id.slHockeyBoxScorePlayerScoresRV).addItemDecoration(VerticalOffsetDecoration(context, 8f, VERTICAL))
    }

    private fun getLabelIds(playerType: Int): Array<Int> = when (playerType) {
        TYPE_FIELD -> arrayOf(
            R.string.sl_goals_abr,
            R.string.sl_assists_abr,
            R.string.sl_shots_abr,
            R.string.sl_penalty_infraction_minutes_abr,
            R.string.sl_time_on_ice_abr
        )
        TYPE_GOALTENDER -> arrayOf(
            R.string.sl_saves_against_abr,
            R.string.sl_goals_against_abr,
            R.string.sl_saves_abr,
            R.string.sl_saves_percentage_abr,
            R.string.sl_time_on_ice_abr
        )
        else -> arrayOf(5)
    }

    fun setPlayerScores(items: List<HockeyPlayerScores>) {
        // Replaces the rows shown; what each column means follows the player type fixed at
        // construction.
        adapterHockey.setItems(items)
    }
}
