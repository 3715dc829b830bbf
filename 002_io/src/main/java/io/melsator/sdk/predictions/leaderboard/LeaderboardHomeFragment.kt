/*
 * The home tab of the leaderboard screen: the user's own card (points, rank, streak, right and
 * wrong picks) above the user's pick history; a history row opens its question. Shares the
 * leaderboard screen's view model, which loads both.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.games.leaderboard.LeaderboardUserCard
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LeaderboardHomeFragment : SLRBaseFragment() {

    /**
     * The view model is owned by the parent fragment, so this tab shares one LeaderboardViewModel
     * with the leaderboard screen and its other tabs; requireParentFragment throws if this
     * fragment is not nested in another fragment.
     */
    private val viewModel by viewModel<LeaderboardViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The card and list are held only between onCreateView and onDestroyView, where both are set
     * back to null.
     */
    private var userCard: LeaderboardUserCard? = null
    private var historyList: RecyclerView? = null

    // The question opens in the top overlay's question screen, above the leaderboard.
    private val historyAdapter = HistoryAdapter({ viewModel.primaryColor }) { questionId, isHistory ->
        findSdkHost()?.topNavigator?.navigate(
            TopNavGraphDirections.actionQuestion(questionId, true, isHistory)
        )
    }

    /**
     * Builds the layout in code: a vertical column whose card takes its own height, while the list
     * gets height 0 with weight 1 and so fills whatever space is left below the card.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The card stays GONE until the first score arrives in onViewCreated, so an empty card
            // never shows.
            addView(LeaderboardUserCard(context).apply { visibility = View.GONE }.also { userCard = it },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(RecyclerView(context).also { historyList = it },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no card (no view built by onCreateView), nothing is wired up.
        val card = userCard ?: return
        historyList?.layoutManager = LinearLayoutManager(view.context)
        historyList?.adapter = historyAdapter
        // isGameStarted is read again at each score emission, so the card's not-started look
        // follows the view model at that moment.
        collectWhenStarted(viewModel.homeScore) { score ->
            card.setScore(score, isNotStarted = !viewModel.isGameStarted)
            card.visibility = View.VISIBLE
        }
        // A null page stream is skipped; submitData is given the fragment lifecycle.
        viewModel.history.collectLatestWhenStarted { data ->
            data?.let { historyAdapter.submitData(lifecycle, it) }
        }
        // History loading is asked for each time the view is created, after the collectors above
        // are set up.
        viewModel.loadHistory()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached here.
        historyList?.adapter = null
        historyList = null
        userCard = null
        super.onDestroyView()
    }
}
