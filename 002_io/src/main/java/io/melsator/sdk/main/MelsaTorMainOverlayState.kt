package io.melsator.sdk.main

import io.melsator.sdk.MelsaTorUI

/**
 * Holds the state of the main overlay.
 */
class MelsaTorMainOverlayState(
    var isShown: Boolean = false,
    var openedAt: Long = 0L,
    /**
     * Identifies the side where the main overlay UI is shown.
     */
    var overlayViewSide: MelsaTorUI.OverlaySide = MelsaTorUI.OverlaySide.START,
)
