/*
 * Keeps the first page of the games pick history, so a refresh shows newly arrived questions and
 * changed picks at once without asking the backend again.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem

internal class HistoryCache(private val pageSize: Int) {

    private var firstPage: MutableList<HistoryItem>? = null

    @Synchronized
    fun getFirstPage(): List<HistoryItem>? = firstPage?.take(pageSize)

    @Synchronized
    fun addFirstPage(items: List<HistoryItem>) {
        firstPage = items.toMutableList()
    }

    /** Puts an item on top of the cached page (replacing one with the same id); nothing while no page is cached. */
    @Synchronized
    fun putFirst(item: HistoryItem) {
        val page = firstPage ?: return
        page.removeAll { it.uniqueId == item.uniqueId }
        page.add(0, item)
        if (page.size > pageSize) page.removeAt(page.lastIndex)
    }

    /** Changes the cached item with the id; an item not in the cache drops the cache, so it is reloaded. */
    @Synchronized
    fun update(id: String, update: (HistoryItem) -> HistoryItem) {
        val page = firstPage ?: return
        val index = page.indexOfFirst { it.uniqueId == id }
        if (index != -1) page[index] = update(page[index]) else firstPage = null
    }

    @Synchronized
    fun clear() {
        firstPage = null
    }
}
