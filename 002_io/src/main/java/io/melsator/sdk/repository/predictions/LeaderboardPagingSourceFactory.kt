package io.melsator.sdk.repository.predictions

import androidx.paging.PagingSource
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.repository.predictions.pagingsource.LeadersPagingSource

/**
 * Builds a [PagingSource] of leaderboard leaders.
 *
 * @param friendsIds friend IDs passed on to the loader; null or empty marks
 * the leaderboard as a single-user one.
 * @param pageSize page size.
 * @param impl the repository impl providing the loader.
 */
internal class LeaderboardPagingSourceFactory(
    private val friendsIds: List<String>?,
    private val pageSize: Int,
    private val impl: PredictionsRepoImpl,
) : () -> PagingSource<Int, LeaderboardLeader> {

    /**
     * Each call returns a new source, because Paging needs a new PagingSource after the old one is
     * invalidated.
     */
    override fun invoke(): PagingSource<Int, LeaderboardLeader> {
        // Null and an empty list both count as single-user. The loader still gets friendsIds
        // exactly as given.
        val isSingleUserLeaderboard = friendsIds.isNullOrEmpty()
        return LeadersPagingSource(
            canLoadMore = isSingleUserLeaderboard,
            pageSize = pageSize,
            loadLeaders = LeaderboardLeadersLoader(impl, pageSize, friendsIds),
        )
    }
}
