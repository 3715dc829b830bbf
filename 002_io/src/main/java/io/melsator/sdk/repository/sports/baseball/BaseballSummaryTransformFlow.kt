/*
 * Exposes a summary flow as a flow of resource states by collecting the source through
 * BaseballSummaryEmitCollector. That collector receives both the downstream collector and this
 * flow instance.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BaseballSummaryTransformFlow(
    private val source: Flow<BaseballSummary>
) : Flow<ResourceState<out BaseballSummary>> {
    override suspend fun collect(collector: FlowCollector<ResourceState<out BaseballSummary>>) {
        source.collect(BaseballSummaryEmitCollector(collector, this))
    }
}
