/*
 * Loads leaderboard leaders by zero-based int page through loadLeaders. Paging in either direction
 * happens only when canLoadMore is set; otherwise each load yields one page with no neighbours.
 */
package io.melsator.sdk.repository.predictions.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.melsator.sdk.model.predictions.LeaderboardLeader

internal class LeadersPagingSource(
    private val canLoadMore: Boolean = false,
    private val pageSize: Int,
    private val loadLeaders: suspend (Int) -> List<LeaderboardLeader>,
) : PagingSource<Int, LeaderboardLeader>() {

    override fun getRefreshKey(state: PagingState<Int, LeaderboardLeader>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Rebuilds the anchor page's own key from its neighbours: prevKey 2 gives 3, and page
            // 0 (no prevKey, nextKey 1) gives 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, LeaderboardLeader> {
        val page = params.key ?: 0
        val items = loadLeaders(page)

        return LoadResult.Page(
            data = items,
            prevKey = if (!canLoadMore || page == 0) null else page - 1,
            nextKey = if (!canLoadMore || items.size < pageSize) null else page.plus(1),
        )
    }
}
