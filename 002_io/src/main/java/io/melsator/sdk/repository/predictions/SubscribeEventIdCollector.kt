/*
 * Collector that forwards every emitted event id, null included, to the repository's
 * updateEventId.
 */
package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeEventIdCollector(private val repo: PredictionsRepoImpl) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        repo.updateEventId(value)
    }
}
