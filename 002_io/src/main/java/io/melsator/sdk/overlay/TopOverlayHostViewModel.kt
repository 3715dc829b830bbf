/*
 * Keeps the navigator state across configuration changes and queues one-off view events in an
 * unbounded channel that is read as a flow.
 */
package io.melsator.sdk.overlay

import androidx.lifecycle.ViewModel
import io.melsator.common.mvi.SLRViewEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class TopOverlayHostViewModel : ViewModel() {

    val state: TopOverlayNavigatorImpl.State = TopOverlayNavigatorImpl.State()

    private val _viewEvents = Channel<SLRViewEvent>(Channel.UNLIMITED)
    val viewEvents: Flow<SLRViewEvent> = _viewEvents.receiveAsFlow()

    fun sendEvent(viewEvent: SLRViewEvent) {
        // With an unlimited buffer, sending succeeds while the channel is open, so events sent
        // before collection starts are kept.
        _viewEvents.trySend(viewEvent)
    }
}
