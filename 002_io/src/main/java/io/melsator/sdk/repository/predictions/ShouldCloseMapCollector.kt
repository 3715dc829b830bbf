package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.FlowCollector

/**
 * The upstream value is never read; downstream receives one true per upstream item.
 */
internal class ShouldCloseMapCollector<T>(
    @PublishedApi internal val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {

    // Every upstream value is mapped to a close signal.
    override suspend fun emit(value: T) {
        downstream.emit(true)
    }
}
