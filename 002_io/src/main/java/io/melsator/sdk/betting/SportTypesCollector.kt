/*
 * Forwards just the sportTypes of each emitted value, which it treats as State, to the wrapped
 * collector.
 */
package io.melsator.sdk.betting

import io.melsator.sdk.model.betting.SportType
import kotlinx.coroutines.flow.FlowCollector

internal class SportTypesCollector<T>(
    private val collector: FlowCollector<List<SportType>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as State).sportTypes)
    }
}
