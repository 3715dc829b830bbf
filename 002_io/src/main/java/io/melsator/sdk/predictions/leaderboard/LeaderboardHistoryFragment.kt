/*
 * Shows the paged leaderboard history list in an overlay and shares the leaderboard view model
 * with its parent fragment. On view creation it sets up the adapter's load and page listeners and
 * the item spacing, then collects the view model's history into the adapter. Tapping an item opens
 * that question in the top navigator. The adapter is a fragment field and outlives each view, so
 * the listeners are kept in fields and removed in onDestroyView. A scroll position saved in the
 * view model is applied once, after the pages update, and then cleared.
 */
package io.melsator.sdk.predictions.leaderboard

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.dp
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHistoryBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.games.question.view.addItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LeaderboardHistoryFragment : OverlayFragment(R.layout.slr_predictions_leaderboard_history) {

    private val binding: SlrPredictionsLeaderboardHistoryBinding by bindingDelegate(SlrPredictionsLeaderboardHistoryBinding::bind)

    /**
     * The parent fragment owns the view model, so this fragment and its parent use the same
     * instance, including its saved scroll position.
     */
    private val viewModel by viewModel<LeaderboardViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Kept so onDestroyView can pass the same lambda instance to the remove calls.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    private var pagesUpdatedListener: (() -> Unit)? = null

    /**
     * The question opens in the top overlay's question screen, above the history.
     */
    private val historyAdapter = HistoryAdapter({ viewModel.primaryColor }) { predictionId, isHistory ->
        findSdkHost()?.topNavigator?.navigate(
            TopNavGraphDirections.actionQuestion(predictionId, true, isHistory)
        )
    }

    private fun setupUi() = binding.run {
        historyRV.run {
            adapter = historyAdapter
            historyAdapter.apply {
                // Only the refresh load drives the progress circle, so loading more pages while
                // scrolling does not show it.
                val onLoadState: (CombinedLoadStates) -> Unit = { loadState ->
                    showProgressCircle(loadState.refresh is LoadState.Loading)
                }
                loadStateListener = onLoadState
                addLoadStateListener(onLoadState)

                // restore the scroll position remembered before leaving the list
                val onPagesUpdated: () -> Unit = {
                    viewModel.lastVisibleHistoryItem?.let { pos ->
                        (historyRV.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(pos, 0)
                    }

                    viewModel.lastVisibleHistoryItem = null
                }
                pagesUpdatedListener = onPagesUpdated
                addOnPagesUpdatedListener(onPagesUpdated)
            }

            // The pages-updated listener casts this to LinearLayoutManager, so it has to stay one.
            layoutManager = LinearLayoutManager(context)
            // The first row gets top padding, every row but the last gets 8dp below, and the last
            // row gets the leaderboard padding below; with 3 items, rows 0 and 1 get 8dp and row 2
            // gets the padding.
            addItemDecoration { outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ->
                when (val pos = parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.top = context.resources.getDimensionPixelSize(R.dimen.slr_leaderboard_padding)
                    }
                }

                val pos = parent.getChildAdapterPosition(view)

                if (pos < historyAdapter.itemCount - 1) {
                    outRect.bottom = 8f.dp
                }

                if (pos == historyAdapter.itemCount - 1) {
                    outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.slr_leaderboard_padding)
                }
            }
        }
    }

    /**
     * Null history values are skipped, and each non-null page set is submitted against the
     * fragment's lifecycle.
     */
    private fun bind() = viewModel.history.collectLatestWhenStarted { data ->
        data?.let { historyAdapter.submitData(lifecycle, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are attached here, before bind starts feeding data, so the first load
        // state and page update reach them.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        loadStateListener?.let { historyAdapter.removeLoadStateListener(it) }
        pagesUpdatedListener?.let { historyAdapter.removeOnPagesUpdatedListener(it) }
        // Clearing the fields drops this view's lambdas, and the next onViewCreated creates new
        // ones.
        loadStateListener = null
        pagesUpdatedListener = null
        super.onDestroyView()
    }
}
