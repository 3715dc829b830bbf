/*
 * Views a State flow as sport type lists: each collect subscribes upstream through
 * SportTypesCollector and emits one list per State.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SportType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SportTypesFlow(
    private val upstream: Flow<State>
) : Flow<List<SportType>> {
    override suspend fun collect(collector: FlowCollector<List<SportType>>) {
        upstream.collect(SportTypesCollector(collector))
    }
}
