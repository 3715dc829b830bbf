/*
 * Contract for an overlay sheet host that resizes the root and overlay views and tracks the
 * overlay side.
 */
package io.melsator.sdk.main

import io.melsator.sdk.MelsaTorUI

interface OverlaySheetHandler {
    fun updateRootViewHeight(isKeyboardOpened: Boolean)
    var overlaySide: MelsaTorUI.OverlaySide
    fun setOverlayViewHeight(height: Int)
}
