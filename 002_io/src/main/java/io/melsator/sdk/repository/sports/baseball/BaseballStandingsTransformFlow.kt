/*
 * Wraps a standings flow so that each collect call collects the upstream again and forwards every
 * value through BaseballStandingsEmitter as a success state. Nothing runs until collect is called.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun BaseballStandingsTransformFlow(upstream: Flow<BaseballStandings?>) : Flow<ResourceState<BaseballStandings?>> {
    return object : Flow<ResourceState<BaseballStandings?>> {
        override suspend fun collect(collector: FlowCollector<ResourceState<BaseballStandings?>>) {
            upstream.collect(BaseballStandingsEmitter(collector))
        }
    }
}
