package io.melsator.sdk.repository.predictions.pagingsource

import io.melsator.sdk.model.predictions.LeaderboardHistory

/**
 * Caches the first page of pick history
 *
 * @see [HistoryPagingSource]
 */
internal class PickHistoryCache(private val pageSize: Int) {

    private var firstPageCache: MutableList<LeaderboardHistory>? = null

    /**
     * Returns the cached [LeaderboardHistory]s, capped at the page size, or null.
     */
    fun getFirstPage(): List<LeaderboardHistory>? = firstPageCache?.let {
        // addFirstPage stores a list of any length, so reads are trimmed to pageSize.
        if (it.size > pageSize) it.subList(0, pageSize) else it
    }

    /**
     * Adds the latest pick on top of the cached first page
     */
    fun putFirst(item: LeaderboardHistory) {
        // Until a first page is cached, new picks are dropped rather than starting a partial page.
        val cache = firstPageCache ?: return

        // Drops the oldest item so a full page stays at pageSize; a longer list is left as is and
        // trimmed on read.
        if (cache.size == pageSize) {
            cache.removeLast()
        }
        cache.add(index = 0, item)
    }

    /** Updates the cached item with the given question id; clears the cache if it isn't cached. */
    fun update(questionId: String, updateItem: (LeaderboardHistory) -> LeaderboardHistory) {
        val cache = firstPageCache ?: return
        val questionIndex = cache.indexOfFirst { it.questionId == questionId }

        if (questionIndex != -1) {
            cache[questionIndex] = updateItem(cache[questionIndex])
        } else clear()
    }

    fun addFirstPage(items: List<LeaderboardHistory>) {
        firstPageCache = items.toMutableList()
    }

    fun clear() {
        firstPageCache = null
    }
}
