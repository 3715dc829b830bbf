package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.LeaderboardHistory

/**
 * Paging loader for history items, paged in chunks of 30 items.
 */
internal class HistoryItemsLoader(
    private val impl: PredictionsRepoImpl,
) : suspend (Int) -> List<LeaderboardHistory> {

    /**
     * The page index is passed through unchanged. The chunk size is always 30, whatever the
     * caller's paging config.
     */
    override suspend fun invoke(page: Int): List<LeaderboardHistory> =
        impl.loadHistoryItems(page, HISTORY_PAGE_SIZE)
}
