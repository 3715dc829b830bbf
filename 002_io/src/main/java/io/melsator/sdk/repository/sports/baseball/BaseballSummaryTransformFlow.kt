package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects upstream, wrapping every value, null included, as a success state
 * without any error handling.
 */
suspend fun BaseballSummaryTransformFlow(upstream: Flow<BaseballSummary?>) : Flow<ResourceState<BaseballSummary?>> {
    return object : Flow<ResourceState<BaseballSummary?>> {
        override suspend fun collect(collector: FlowCollector<ResourceState<BaseballSummary?>>) {
            upstream.collect(BaseballSummaryEmitter(collector))
        }
    }
}
