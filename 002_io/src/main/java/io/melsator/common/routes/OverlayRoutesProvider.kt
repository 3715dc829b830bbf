package io.melsator.common.routes

/**
 * Shared between the overlay navigators and analytics: the route state of the navigator whose
 * overlay is active, or null while none is.
 */
class OverlayRoutesProvider {

    @Volatile
    var state: OverlayRoutesState? = null
}
