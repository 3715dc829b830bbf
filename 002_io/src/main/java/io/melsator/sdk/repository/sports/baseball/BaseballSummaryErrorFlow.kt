/*
 * Wraps a summary flow so that each collection replays the upstream through
 * BaseballSummaryErrorEmitter. This yields one error state per upstream value, all built from the
 * same throwable.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun BaseballSummaryErrorFlow(upstream: Flow<BaseballSummary?>, throwable: Throwable) : Flow<ResourceState<BaseballSummary?>> {
    return object : Flow<ResourceState<BaseballSummary?>> {
        override suspend fun collect(collector: FlowCollector<ResourceState<BaseballSummary?>>) {
            upstream.collect(BaseballSummaryErrorEmitter(collector, throwable))
        }
    }
}
