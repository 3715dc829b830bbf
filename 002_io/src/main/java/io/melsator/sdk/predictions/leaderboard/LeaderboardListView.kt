/*
 * A ConstraintLayout that shows a paged leaderboard with "everyone" and "friends" tabs and an
 * invite button, and passes every tap to the constructor callbacks instead of acting on it. Each
 * update call takes a LeaderboardState, gives the selected tab's paging data to one shared
 * adapter, and highlights that tab. The adapter's refresh load state goes out through onLoading.
 * Data is only submitted once the view has a view-tree lifecycle owner; before that, only the tab
 * highlight changes.
 */
package io.melsator.sdk.predictions.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardListBinding
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.games.question.view.addItemDecoration
import io.melsator.sdk.predictions.view.createFilledRoundRect6

@SuppressLint("ViewConstructor")
internal class LeaderboardListView @JvmOverloads constructor(
    private val selectLeadersTab: (selectedTab: LeaderboardState.LeadersTab) -> Unit,
    private val selectLeader: (leader: LeaderboardLeader) -> Unit,
    private val invite: () -> Unit,
    private val onLoading: (isLoading: Boolean) -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {

    /**
     * One adapter serves both tabs, and taps on a leader go to selectLeader.
     */
    private val leadersAdapter: LeaderboardAdapter = LeaderboardAdapter(selectLeader = selectLeader)
    private val binding: SlrPredictionsLeaderboardListBinding

    init {
        // Passing this as the parent puts the inflated layout directly inside this view.
        binding = SlrPredictionsLeaderboardListBinding.inflate(LayoutInflater.from(context), this)

        binding.leadersRV.run {
            adapter = leadersAdapter
            // Reports true only while a refresh (the first load or a reload) runs; appending more
            // pages does not count.
            leadersAdapter.addLoadStateListener { onLoading(it.refresh is LoadState.Loading) }
            layoutManager = LinearLayoutManager(context)
            // spacing below every item except the last one
            addItemDecoration { outRect, view, parent, _ ->
                if (parent.getChildAdapterPosition(view) < leadersAdapter.itemCount - 1) {
                    // With 5 items, positions 0–3 get a 12dp gap below them and position 4 gets
                    // none.
                    outRect.bottom = getDp(12f)
                }
            }
        }

        // The tabs only report the tap; the highlight changes when update is next called with the
        // new state.
        binding.everyoneTab.setOnClickListener { selectLeadersTab(LeaderboardState.LeadersTab.EVERYONE) }
        binding.friendsTab.setOnClickListener { selectLeadersTab(LeaderboardState.LeadersTab.FRIENDS) }
        binding.slInviteButton.setOnClickListener { invite() }
    }

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {
        // The Lifecycle is the scope that submitData collects in; with no owner, such as when the
        // view is not yet attached, no list is submitted.
        findViewTreeLifecycleOwner()?.lifecycle?.let { coroutineScope ->
            // Both lists feed the same adapter, so only the list of the selected tab is
            // submitted.
            val selected = if (state.leadersTab == LeaderboardState.LeadersTab.EVERYONE) state.leaders else state.leadersFriends
            // A null list leaves the adapter showing whatever it had before.
            selected?.let { leadersAdapter.submitData(coroutineScope, it) }
        }

        // The else branch also covers FRIENDS, so every value other than EVERYONE highlights the
        // friends tab.
        when (state.leadersTab) {
            LeaderboardState.LeadersTab.EVERYONE -> {
                binding.everyoneTab.background = ContextCompat.getColor(context, R.color.slr_predictions_selected_blue_90).createFilledRoundRect6()
                binding.friendsTab.background = null
            }
            else -> {
                binding.everyoneTab.background = null
                binding.friendsTab.background = ContextCompat.getColor(context, R.color.slr_predictions_selected_blue_90).createFilledRoundRect6()
            }
        }
    }
}
