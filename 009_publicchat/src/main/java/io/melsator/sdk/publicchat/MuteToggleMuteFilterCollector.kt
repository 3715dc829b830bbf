/*
 * Wraps a downstream collector as the filtering stage that MuteToggleMuteFilterFlow runs.
 */
package io.melsator.sdk.publicchat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only `true` values.
 */
internal class MuteToggleMuteFilterCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast means a non-Boolean value throws ClassCastException here, before any
        // emit.
        if (value as Boolean) collector.emit(value)
    }
}
