/*
 * Contract for leaderboard views that redraw themselves from a LeaderboardState.
 */
package io.melsator.sdk.predictions.leaderboard

internal interface LeaderboardStateView {

    fun update(state: LeaderboardState)
}
