/*
 * Leaderboard score summary for one user; only userId is required, avatar and name may be null,
 * and every count defaults to zero.
 */
package io.melsator.sdk.model.predictions

data class LeaderboardHomeScore(
    val userId: String,
    val avatar: String? = null,
    val name: String? = null,
    val balance: Int = 0,
    val rank: Int = 0,
    val streak: Int = 0,
    val correct: Int = 0,
    val incorrect: Int = 0,
    val prc: Int = 0,
    val deltaPrc: Int = 0,
    val friendsRank: Int = 0,
    val topPrc: Int = 0,
)
