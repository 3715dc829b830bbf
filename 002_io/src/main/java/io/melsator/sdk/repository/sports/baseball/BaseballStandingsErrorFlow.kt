/*
 * Wraps a standings flow so that each source emission becomes an error state for the stored
 * throwable. If the source emits nothing, nothing reaches the collector, and collection ends when
 * the source ends.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BaseballStandingsErrorFlow(
    private val source: Flow<BaseballStandings?>,
    private val throwable: Throwable,
) : Flow<ResourceState<BaseballStandings?>> {
    override suspend fun collect(collector: FlowCollector<ResourceState<BaseballStandings?>>) {
        source.collect(BaseballStandingsErrorCollector(collector, throwable))
    }
}
