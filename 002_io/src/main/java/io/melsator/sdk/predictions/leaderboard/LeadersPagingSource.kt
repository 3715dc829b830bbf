/*
 * Loads leaders one page at a time, using zero-based integer page numbers, through the loadLeaders
 * function.
 */
package io.melsator.sdk.predictions.leaderboard

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.melsator.sdk.model.predictions.LeaderboardLeader

internal class LeadersPagingSource(
    var loadLeaders: suspend (pageNumber: Int) -> List<LeaderboardLeader>
) : PagingSource<Int, LeaderboardLeader>() {

    override fun getRefreshKey(state: PagingState<Int, LeaderboardLeader>): Int? {
        // Reloads around the page next to the anchor: if prevKey is 2, refresh starts at page 3.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LeaderboardLeader> {
        // The first load has no key, so it starts at page 0.
        val nextPageNumber = params.key ?: 0
        val result = loadLeaders(nextPageNumber)
        return LoadResult.Page(
            data = result,
            prevKey = if (nextPageNumber == 0) null else nextPageNumber - 1,
            nextKey = if (result.isEmpty()) null else nextPageNumber + 1
        )
    }
}
