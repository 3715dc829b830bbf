/*
 * Separates leader rows from the invite button row in LeaderboardAdapter.
 */
package io.melsator.sdk.predictions.leaderboard

enum class ItemViewType {LEADER, INVITE}
