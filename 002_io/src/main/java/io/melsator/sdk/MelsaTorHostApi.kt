/*
 * Carries host player play-state changes into the SDK: notifyPlayerPlaying emits a PlayerState
 * event, and internal code collects it from hostEvents.
 */
package io.melsator.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

object MelsaTorHostApi {

    private val _hostEvents = MutableSharedFlow<Any>()

    /**
     * Host player play state
     * @param isPlaying as Boolean: true if player is playing, false otherwise
     * */
    fun notifyPlayerPlaying(isPlaying: Boolean) {
        // Emits inside a launched coroutine, so callers that cannot suspend can still notify;
        // events sent while nothing collects are not replayed later.
        CoroutineScope(Dispatchers.Main).launch {
            _hostEvents.emit(HostEvent.PlayerState(isPlaying = isPlaying))
        }
    }

    internal val hostEvents: SharedFlow<Any> = _hostEvents

    sealed class HostEvent {
        data class PlayerState(
            val isPlaying: Boolean
        )
    }

}
