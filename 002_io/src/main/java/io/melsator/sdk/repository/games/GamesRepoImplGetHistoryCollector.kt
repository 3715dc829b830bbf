/*
 * Wraps each paging snapshot of history items before passing it downstream, mapping every item
 * through a mapper built from the repo's new-question set for the currently subscribed event.
 */
package io.melsator.sdk.repository.games

import androidx.paging.PagingData
import androidx.paging.map
import io.melsator.sdk.model.games.HistoryItem
import kotlinx.coroutines.flow.FlowCollector

internal class GamesRepoImplGetHistoryCollector(
    private val collector: FlowCollector<PagingData<HistoryItem>>,
    private val repo: GamesRepoImpl
) : FlowCollector<PagingData<HistoryItem>> {
    override suspend fun emit(value: PagingData<HistoryItem>) {
        // If the map has no entry for the subscribed event id, the mapper gets an empty set.
        val newQuestions =
            if (repo.newQuestions[repo.subscribedEventId.get()] != null) repo.newQuestions[repo.subscribedEventId.get()]!! else emptySet()
        val history = value.map(
            GamesRepoImplHistoryMapper(
                newQuestions
            )
        )
        collector.emit(history)
    }
}
