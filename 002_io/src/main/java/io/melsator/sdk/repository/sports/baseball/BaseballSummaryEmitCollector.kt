/*
 * Wraps each plain baseball summary it receives as a success resource state for the downstream
 * collector.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.FlowCollector

class BaseballSummaryEmitCollector(
    private val collector: FlowCollector<ResourceState<out BaseballSummary>>,
    private val transform: BaseballSummaryTransformFlow
) : FlowCollector<BaseballSummary> {

    override suspend fun emit(value: BaseballSummary) {
        // Every value is reported as success, so no loading or error state comes from here.
        collector.emit(ResourceState.success(value))
    }
}
