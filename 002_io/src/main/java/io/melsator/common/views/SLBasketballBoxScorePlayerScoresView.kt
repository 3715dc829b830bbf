/*
 * A LinearLayout that shows a label above a RecyclerView of player score items, fed by one
 * BoxScorePlayerScoresAdapter created with the view. init inflates the layout, sets the label from
 * the optional XML attribute, then attaches the adapter and a VerticalOffsetDecoration to the
 * list. Callers supply data only through setPlayerScores, which passes the list on to the adapter.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bornfight.utils.views.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.basketball.PlayerScores
import io.melsator.sdk.statistics.basketball.boxscore.BoxScorePlayerScoresAdapter

class SLBasketballBoxScorePlayerScoresView : LinearLayout {

    /**
     * Created by the property initializer, which runs before each constructor body, so init can
     * already attach it.
     */
    private val adapter = BoxScorePlayerScoresAdapter()

    constructor(context: Context) : super(context) {
        init(context, null, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) {
        inflate(context, R.layout.sl_basketball_boxscore_player_scores_view, this)

        attrs?.run {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.SLBasketballBoxScorePlayerScoresView)
            // When the attribute is absent, getString returns null and the label is left empty.
            findViewById<TextView>(R.id.slBasketballBoxScorePlayerScoresLabel).run {
                text =
                    attributes.getString(R.styleable.SLBasketballBoxScorePlayerScoresView_slBasketballPlayerScoresLabel)
            }
            attributes.recycle()
        }

        findViewById<RecyclerView>(R.id.slBasketballBoxScorePlayerScoresRV).run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // qualified name picks this view's adapter field.
            adapter = this@SLBasketballBoxScorePlayerScoresView.adapter
        }
        findViewById<RecyclerView>(R.id.slBasketballBoxScorePlayerScoresRV).run {
            // init runs only from the constructors, so the list gets exactly one decoration.
            addItemDecoration(
                VerticalOffsetDecoration(
                    context,
                    8f,
                    1
                )
            )
        }
    }

    fun setPlayerScores(
        items: List<PlayerScores>
    ) {
        // Hands the list straight to the adapter; this view keeps no copy of its own.
        adapter.setItems(items)
    }
}
