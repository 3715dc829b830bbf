/*
 * Holds everything the leaderboard screen renders as one immutable snapshot: the tab, home score,
 * selected leader, paged friend leaders and history, and a loading flag. Every field has a
 * default, so LeaderboardState() is an empty state.
 */
package io.melsator.sdk.predictions.leaderboard

import androidx.paging.PagingData
import io.melsator.sdk.R
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.LeaderboardHomeScore
import io.melsator.sdk.model.predictions.LeaderboardLeader

data class LeaderboardState(
    val tab: Tab = Tab.HOME,
    val homeScore: LeaderboardHomeScore? = null,
    val selectedLeader: LeaderboardHomeScore? = null,
    val leadersFriends: PagingData<LeaderboardLeader>? = null,
    val history: PagingData<LeaderboardHistory>? = null,
    val loading: Boolean = false
) {
    enum class Tab(val resId: Int) {
        HOME(R.string.slr_leaderboard_home),
        LEADERBOARD(R.string.slr_leaderboard_leaderboard)
    }
}
