/*
 * Builds the pages of a leaderboard pager, one view per LeaderboardState tab, and pushes the
 * shared state into each page when it binds. getItemViewType maps a position to a tab ordinal, and
 * onCreateViewHolder turns that ordinal back into a tab to pick which view to build and which
 * callbacks it gets.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.predictions.leaderboard.LeaderboardState.Tab

internal class ViewPagerAdapter(
    private val showLeaderboard: Boolean,
    private val selectLeadersTab: (LeaderboardState.LeadersTab) -> Unit,
    private val invite: () -> Unit,
    private val onLoading: (Boolean) -> Unit,
    private val selectLeader: (LeaderboardLeader) -> Unit,
    private val doAnswer: (String) -> Unit,
    private val saveListPosition: (Parcelable) -> Unit,
    private val getListPosition: () -> Parcelable?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before any page binds, or reading it throws; detached pages read it only
     * when they attach, so they get the state current at that moment.
     */
    lateinit var state: LeaderboardState

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            when (Tab.values()[viewType]) {
                Tab.LEADERBOARD -> LeaderboardListView(
                    selectLeadersTab,
                    selectLeader,
                    invite,
                    onLoading,
                    parent.context
                )
                Tab.HOME -> LeaderboardHomeView(showLeaderboard, parent.context)
                Tab.HISTORY -> LeaderboardHistoryView(
                    onLoading,
                    doAnswer,
                    saveListPosition,
                    getListPosition,
                    parent.context
                )
            }.apply {
                // Each page fills the whole pager.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )

    // Without the leaderboard page only HOME and HISTORY are shown.
    override fun getItemViewType(position: Int): Int =
        if (showLeaderboard) {
            // Position equals the tab ordinal here, so the page order follows the declaration
            // order of Tab.
            position
        } else if (position == 0) {
            Tab.HOME.ordinal
        } else {
            Tab.HISTORY.ordinal
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // A page that is not yet attached is updated only once it attaches; the listener removes
        // itself, so it fires only once.
        if (ViewCompat.isAttachedToWindow(view)) {
            (holder.itemView as LeaderboardStateView).update(state)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) = Unit
                override fun onViewAttachedToWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    (holder.itemView as LeaderboardStateView).update(state)
                }
            })
        }
    }

    /**
     * Must agree with getItemViewType: without the leaderboard, positions 0 and 1 map to HOME and
     * HISTORY.
     */
    override fun getItemCount(): Int = if (showLeaderboard) Tab.values().size else 2

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
