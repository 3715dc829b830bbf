/*
 * Replaces every value from a standings source with one error state built from the stored
 * throwable via handleError. The standings value itself is never forwarded downstream.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.repository.handleError
import kotlinx.coroutines.flow.FlowCollector

internal class BaseballStandingsErrorCollector(
    private val collector: FlowCollector<ResourceState<BaseballStandings?>>,
    private val throwable: Throwable,
) : FlowCollector<BaseballStandings?> {
    override suspend fun emit(value: BaseballStandings?) {
        collector.emit(ResourceState.error(throwable.handleError()))
    }
}
