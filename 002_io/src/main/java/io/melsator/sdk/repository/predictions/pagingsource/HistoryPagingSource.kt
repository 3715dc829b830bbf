/*
 * Loads pick history with zero-based int page keys. Page 0 comes from the shared PickHistoryCache
 * when it holds one; otherwise it is fetched and stored there. Later pages are always fetched.
 */
package io.melsator.sdk.repository.predictions.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.melsator.sdk.model.predictions.LeaderboardHistory

internal class HistoryPagingSource(
    private val cache: PickHistoryCache,
    private val pageSize: Int,
    private val loadHistory: suspend (Int) -> List<LeaderboardHistory>,
) : PagingSource<Int, LeaderboardHistory>() {

    /**
     * Null makes every refresh start over at page 0, since load reads a missing key as 0.
     */
    override fun getRefreshKey(state: PagingState<Int, LeaderboardHistory>): Int? = null

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, LeaderboardHistory> {
        val page = params.key ?: 0

        val items = if (page == 0) {
            cache.getFirstPage() ?: loadHistory(page).also {
                cache.addFirstPage(it)
            }
        } else {
            loadHistory(page)
        }

        return LoadResult.Page(
            data = items.toList(),
            prevKey = if (page == 0) null else page,
            nextKey = if (items.size < pageSize) null else page.plus(1),
        )
    }
}
