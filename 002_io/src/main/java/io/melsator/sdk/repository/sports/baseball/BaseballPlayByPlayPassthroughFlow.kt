/*
 * Adapts a flow of nullable play-by-play into a flow of ResourceState. It collects the source
 * through a BaseballPlayByPlayPassthroughCollector, which receives the downstream collector and
 * this flow.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BaseballPlayByPlayPassthroughFlow(
    private val source: Flow<BaseballPlayByPlay?>,
) : Flow<ResourceState<BaseballPlayByPlay?>> {
    override suspend fun collect(collector: FlowCollector<ResourceState<BaseballPlayByPlay?>>) {
        source.collect(BaseballPlayByPlayPassthroughCollector(collector, this))
    }
}
