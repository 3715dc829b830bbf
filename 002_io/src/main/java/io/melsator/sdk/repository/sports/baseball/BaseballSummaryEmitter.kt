/*
 * Adapts a collector of summary resource states so that each raw summary, null included, reaches
 * it wrapped in a success state.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.FlowCollector

suspend fun BaseballSummaryEmitter(collector: FlowCollector<ResourceState<BaseballSummary?>>) : FlowCollector<BaseballSummary?> {
    return object : FlowCollector<BaseballSummary?> {
        override suspend fun emit(value: BaseballSummary?) {
            collector.emit(ResourceState.success(value))
        }
    }
}
