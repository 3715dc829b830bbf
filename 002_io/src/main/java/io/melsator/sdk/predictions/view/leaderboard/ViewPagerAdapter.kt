/*
 * Feeds ViewPager2 one page per Tab constant. Each position is its own view type, so
 * onCreateViewHolder builds the page for the Tab at that index and records it in viewMap. Binding
 * pushes the one shared LeaderboardState to every page.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.predictions.LeaderboardState.Tab
import io.melsator.sdk.predictions.view.PredictionsActions

internal class ViewPagerAdapter(
    private val predictionsActions: PredictionsActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This must be set before the first bind, otherwise lateinit throws;
     * PredictionsLeaderboardView.applyState sets it.
     */
    lateinit var state: LeaderboardState

    /**
     * Keyed by view type, which equals position; creating another holder of the same type
     * overwrites the entry.
     */
    val viewMap = hashMapOf<Int, LeaderboardStateView>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tab = Tab.values()[viewType]
        val holder = when (tab) {
            Tab.HOME -> LeaderboardHomeView(parent.context)
            Tab.HISTORY -> LeaderboardHistoryView(parent.context)
            // The leaderboard page needs both selectLeadersTab and selectLeader; if either is
            // null, !! throws.
            Tab.LEADERBOARD -> LeaderboardListView(
                predictionsActions.selectLeadersTab!!,
                predictionsActions.selectLeader!!,
                parent.context
            )
        } as ConstraintLayout
        // ViewPager2 requires pages that fill the pager, so both dimensions are MATCH_PARENT.
        holder.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewMap[viewType] = holder as LeaderboardStateView

        return ViewHolder(holder)
    }

    /**
     * Using position as the view type keeps each page's view separate, so a page is never recycled
     * into a different tab.
     */
    override fun getItemViewType(position: Int): Int = position
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as LeaderboardStateView).update(state)
    }

    override fun getItemCount(): Int = Tab.values().size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
