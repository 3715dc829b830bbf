/*
 * Turns a collector of summary resource states into one that discards each incoming summary and
 * emits an error state built by handleError from the throwable instead.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.repository.handleError
import kotlinx.coroutines.flow.FlowCollector

// Every cached value is reported as the failure of the remote fetch.
suspend fun BaseballSummaryErrorEmitter(collector: FlowCollector<ResourceState<BaseballSummary?>>, throwable: Throwable) : FlowCollector<BaseballSummary?> {
    return object : FlowCollector<BaseballSummary?> {
        override suspend fun emit(value: BaseballSummary?) {
            // The output depends only on the throwable, so an empty upstream emits no error at
            // all.
            collector.emit(ResourceState.error(handleError(throwable)))
        }
    }
}
