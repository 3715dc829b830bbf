/*
 * Wraps a standings flow so that collecting it collects the source and delivers every emission as
 * a success state. The result ends when the source ends.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BaseballStandingsSuccessFlow(
    private val source: Flow<BaseballStandings?>,
) : Flow<ResourceState<BaseballStandings?>> {
    override suspend fun collect(collector: FlowCollector<ResourceState<BaseballStandings?>>) {
        source.collect(BaseballStandingsSuccessCollector(collector))
    }
}
