/*
 * Contract for leaderboard views: redraw from a state, and scroll back to the top.
 */
package io.melsator.sdk.predictions.view.leaderboard

import io.melsator.sdk.predictions.LeaderboardState

interface LeaderboardStateView {
    fun update(state: LeaderboardState)
    fun scrollUp()
}
