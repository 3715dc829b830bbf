/*
 * Shows paged leaderboard history in a RecyclerView and keeps its scroll position outside the
 * view. Load-state changes report through onLoading whether a refresh is running. Each scroll with
 * vertical movement saves the layout manager state through savePosition, and the state from
 * getPosition is restored once, at construction. update passes the history paging data to the
 * adapter, bound to the view tree's lifecycle.
 */
package io.melsator.sdk.predictions.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHistoryBinding
import io.melsator.sdk.games.question.view.addItemDecoration

internal class LeaderboardHistoryView @JvmOverloads constructor(
    private val onLoading: (Boolean) -> Unit,
    doAnswer: (String) -> Unit,
    private val savePosition: (parcelable: Parcelable?) -> Unit,
    private val getPosition: () -> Parcelable?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {

    private val historyAdapter = HistoryAdapter(doAnswer)

    private val binding = SlrPredictionsLeaderboardHistoryBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        binding.historyRV.apply {
            adapter = historyAdapter

            historyAdapter.addLoadStateListener { loadState ->
                onLoading(loadState.refresh is LoadState.Loading)
            }

            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    // Callbacks with a dy of zero, such as those RecyclerView sends after layout,
                    // are skipped so they do not overwrite the saved position.
                    if (dy != 0) {
                        savePosition(layoutManager.onSaveInstanceState())
                    }
                }
            })
            // A null saved state leaves the list at its top.
            layoutManager.onRestoreInstanceState(getPosition())
            addItemDecoration { outRect, view, parent, state ->
                if (parent.getChildAdapterPosition(view) < historyAdapter.itemCount - 1) {
                    outRect.bottom = 12f.dp
                }
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {
        // Nothing is submitted when the view has no lifecycle owner or the state carries no
        // history.
        findViewTreeLifecycleOwner()?.lifecycle?.let { lifecycle ->
            state.history?.let {
                historyAdapter.submitData(lifecycle, it)
            }
        }
    }
}
