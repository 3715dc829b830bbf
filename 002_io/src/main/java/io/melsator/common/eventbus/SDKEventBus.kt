/*
 * Broadcasts SDK events to current collectors and logs each emission.
 */
package io.melsator.common.eventbus

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLREvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SDKEventBus {
    /**
     * There is no replay, so collectors only see events emitted after they subscribe. With one
     * buffer slot and DROP_OLDEST, tryEmit never suspends or fails, and a slow collector loses the
     * oldest pending event.
     */
    private val _events = MutableSharedFlow<SLREvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<SLREvent> = _events.asSharedFlow()

    fun emit(event: SLREvent) {
        SLRLog.i("SDKEventBus", "emit $event")
        _events.tryEmit(event)
    }
}
