/*
 * Maps every value of the source flow to true, so each emission becomes one close signal.
 */
package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShouldCloseMappedFlow(
    @PublishedApi internal val source: Flow<*>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ShouldCloseMapCollector<Any?>(collector))
    }
}
