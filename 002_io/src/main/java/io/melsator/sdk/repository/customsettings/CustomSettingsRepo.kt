/*
 * Holds what the host adds to the SDK's UI at run time: its own overlays (MelsaTor.addCustomOverlays)
 * and its own notifications (MelsaTor.sendCustomNotification). The overlays become destinations of
 * the overlay graph and menu entries; the notifications go to the main screen's notifications slot.
 */
package io.melsator.sdk.repository.customsettings

import io.melsator.sdk.SLRCustomNotification
import io.melsator.sdk.SLRCustomOverlay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update

interface CustomSettingsRepo {
    /**
     * The host's overlays, in the order added.
     */
    val customOverlays: StateFlow<List<SLRCustomOverlay>>

    /**
     * The host's notifications as they are sent; a notification sent while nobody collects is
     * kept until the next collector (one at a time).
     */
    val customNotifications: SharedFlow<SLRCustomNotification>

    /**
     * Adds overlays; one with the actionId of an overlay already added replaces it.
     */
    fun addOverlays(overlays: Array<SLRCustomOverlay>)

    fun customOverlay(): List<SLRCustomOverlay>

    fun sendNotification(notification: SLRCustomNotification)
}

class CustomSettingsRepoImpl : CustomSettingsRepo {

    private val _customOverlays = MutableStateFlow<List<SLRCustomOverlay>>(emptyList())
    override val customOverlays: StateFlow<List<SLRCustomOverlay>> = _customOverlays.asStateFlow()

    private val _customNotifications = MutableSharedFlow<SLRCustomNotification>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val customNotifications: SharedFlow<SLRCustomNotification> = _customNotifications.asSharedFlow()
        .onSubscription { _customNotifications.resetReplayCache() }

    override fun addOverlays(overlays: Array<SLRCustomOverlay>) {
        _customOverlays.update { current ->
            val added = overlays.map { it.actionId }.toSet()
            current.filterNot { it.actionId in added } + overlays
        }
    }

    override fun customOverlay(): List<SLRCustomOverlay> = _customOverlays.value

    override fun sendNotification(notification: SLRCustomNotification) {
        _customNotifications.tryEmit(notification)
        if (_customNotifications.subscriptionCount.value > 0) _customNotifications.resetReplayCache()
    }
}
