/*
 * Forwards each standings value from the source, including null, to the downstream collector
 * wrapped as a success ResourceState, with no filtering or change.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import kotlinx.coroutines.flow.FlowCollector

internal class BaseballStandingsSuccessCollector(
    private val collector: FlowCollector<ResourceState<BaseballStandings?>>,
) : FlowCollector<BaseballStandings?> {
    override suspend fun emit(value: BaseballStandings?) {
        collector.emit(ResourceState.success(value))
    }
}
