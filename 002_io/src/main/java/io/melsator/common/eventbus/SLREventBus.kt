/*
 * Broadcasts SDK events to shared-flow collectors; produceEvent logs each event, then emits it
 * without suspending.
 */
package io.melsator.common.eventbus

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SLREventBus {

    /**
     * No replay, one buffer slot, oldest dropped: events sent with no collector are lost, and slow
     * collectors skip older ones.
     */
    private val _events: MutableSharedFlow<SLRSDKEvent> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<SLRSDKEvent> = _events.asSharedFlow()

    fun produceEvent(event: SLRSDKEvent) {
        SLRLog.i("SLREventBus", "Event produced $event message: $event")
        _events.tryEmit(event)
    }

}
