package io.melsator.sdk.overlay

/**
 * Shared between the overlay navigator and the screens' view models: the state of the overlay
 * whose host is started, or null while none is.
 */
class OverlayStateProvider {

    @Volatile
    var state: OverlayState? = null
}
