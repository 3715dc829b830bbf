/*
 * Decorates a paged history flow: collecting it collects the upstream through a collector that
 * remaps each page with the repo's new-question set as read at emit time.
 */
package io.melsator.sdk.repository.games

import androidx.paging.PagingData
import io.melsator.sdk.model.games.HistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GamesRepoImplGetHistoryFlow(
    private val flow: Flow<PagingData<HistoryItem>>,
    private val repo: GamesRepoImpl
) : Flow<PagingData<HistoryItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<HistoryItem>>) {
        flow.collect(GamesRepoImplGetHistoryCollector(collector, repo))
    }
}
