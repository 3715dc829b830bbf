/*
 * Adapts a collector of standings resource states into a collector of raw standings. Each emitted
 * value, null included, is passed on wrapped in a success state.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import kotlinx.coroutines.flow.FlowCollector

suspend fun BaseballStandingsEmitter(collector: FlowCollector<ResourceState<BaseballStandings?>>) : FlowCollector<BaseballStandings?> {
    return object : FlowCollector<BaseballStandings?> {
        override suspend fun emit(value: BaseballStandings?) {
            collector.emit(ResourceState.success(value))
        }
    }
}
