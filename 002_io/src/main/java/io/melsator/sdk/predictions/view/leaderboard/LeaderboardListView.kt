/*
 * Shows the leaderboard as a list with two tabs, "everyone" and "friends". Each call to update
 * filters the state's leaders by the current tab, gives the result to the adapter and highlights
 * the matching tab. Tab clicks do not change the view. They only pass the requested tab to
 * selectLeadersTab, and the screen changes once update is called with the new state. Row taps go
 * to selectLeader through the adapter.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardListBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.predictions.LeaderboardState.Leader
import io.melsator.sdk.predictions.LeaderboardState.LeadersTab
import io.melsator.sdk.games.question.view.addItemDecoration
import io.melsator.sdk.predictions.view.createFilledRoundRect6

@SuppressLint("ViewConstructor")
class LeaderboardListView @JvmOverloads constructor(
    selectLeadersTab: (LeadersTab) -> Unit,
    selectLeader: (Leader) -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {

    private val selectLeadersTab = selectLeadersTab
    private val selectLeader = selectLeader

    private val binding = SlrPredictionsLeaderboardListBinding.inflate(
        LayoutInflater.from(context), this
    )

    private val leadersAdapter = LeaderboardAdapter(selectLeader)

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {

        // Any tab other than EVERYONE gets the friends-only filter. For example, with five leaders
        // of whom two have isFriend set, the FRIENDS tab shows two rows.
        val items = if (state.leadersTab == LeadersTab.EVERYONE) {
            state.leaders
        } else {
            state.leaders.filter { leader -> leader.isFriend }
        }

        // The adapter gets a fresh list on every update, so rows from the other tab are replaced
        // and not merged.
        leadersAdapter.setItems(items)

        // Exactly one tab gets the filled rounded background. The other is set to null so that a
        // highlight from an earlier update does not stay.
        if (state.leadersTab == LeadersTab.EVERYONE) {
            binding.everyoneTab.background = createFilledRoundRect6(
                ContextCompat.getColor(context, R.color.slr_predictions_selected_blue_90)
            )
            binding.friendsTab.background = null
        } else {
            binding.everyoneTab.background = null
            binding.friendsTab.background = createFilledRoundRect6(
                ContextCompat.getColor(context, R.color.slr_predictions_selected_blue_90)
            )
        }
    }

    init {
        binding.leadersRV.apply {
            adapter = leadersAdapter
            layoutManager = LinearLayoutManager(context)
            // Spacing below every item except the last one
            addItemDecoration { outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ->
                if (parent.getChildAdapterPosition(view) < leadersAdapter.itemCount - 1) {
                    // The bottom offset is added only when the position is below itemCount - 1, so
                    // the last row has no gap. With three items, positions 0 and 1 get 12dp and
                    // position 2 gets none.
                    outRect.bottom = getDp(12f)
                }
            }
        }
        // The click only reports the requested tab. The filter and highlight follow on the next
        // update.
        binding.everyoneTab.setOnClickListener {
            selectLeadersTab(LeadersTab.EVERYONE)
        }
        binding.friendsTab.setOnClickListener {
            selectLeadersTab(LeadersTab.FRIENDS)
        }
    }

    /**
     * This scrolls the enclosing scroll view, not the RecyclerView, back to its top.
     */
    override fun scrollUp() {
        binding.slrScrollView.smoothScrollTo(0, 0)
    }
}
