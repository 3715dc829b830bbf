/*
 * Holds popup overlay flags and width as immutable values, so updates use data-class copy(); width
 * defaults to 300f.dp.
 */
package io.melsator.sdk.main.popup

import io.melsator.common.extensions.dp

data class ScreenState(
    val isOverlayOpened: Boolean = false,
    val isLbar: Boolean = false,
    val overlayWidth: Int = 300f.dp
)
