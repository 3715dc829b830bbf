/*
 * Pages leaderboard history by page index, passing each index to the supplied loadHistory function
 * and ending paging once it returns an empty list.
 */
package io.melsator.sdk.predictions.leaderboard

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.melsator.sdk.model.predictions.LeaderboardHistory

internal class HistoryPagingSource(
    val loadHistory: suspend (position: Int) -> List<LeaderboardHistory>,
) : PagingSource<Int, LeaderboardHistory>() {

    /**
     * The refresh key is the page index of the page closest to the anchor item position.
     */
    override fun getRefreshKey(state: PagingState<Int, LeaderboardHistory>): Int? = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LeaderboardHistory> {
        val position = params.key ?: 0
        val items = loadHistory(position)

        // Page 0 has no previous page, and an empty result has no next page, so a non-empty load
        // at index 3 gets keys 2 and 4.
        return LoadResult.Page(
            data = items,
            prevKey = if (position == 0) null else position - 1,
            nextKey = if (items.isEmpty()) null else position + 1
        )
    }

}
