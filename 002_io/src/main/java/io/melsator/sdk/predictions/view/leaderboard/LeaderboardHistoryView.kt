/*
 * Hosts the prediction history: a vertical RecyclerView backed by HistoryAdapter. As a
 * LeaderboardStateView it receives update calls, and update reads only state.history and hands it
 * to the adapter. scrollUp jumps the list back to its first row.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.getDp
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHistoryBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.games.question.view.addItemDecoration

class LeaderboardHistoryView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {
    private val historyAdapter = HistoryAdapter()
    /**
     * Inflating with this view as the parent places the layout's children straight into this
     * ConstraintLayout.
     */
    private val binding = SlrPredictionsLeaderboardHistoryBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.historyRV.run {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // spacing below every item except the last one
        binding.historyRV.addItemDecoration { outRect, view, parent, _ ->
            if (parent.getChildAdapterPosition(view) < historyAdapter.itemCount - 1) {
                outRect.bottom = getDp(12f)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {
        historyAdapter.setItems(state.history)
    }

    /**
     * This jumps without animation, unlike the smooth scroll in LeaderboardHomeView.
     */
    override fun scrollUp() {
        binding.historyRV.scrollToPosition(0)
    }
}
