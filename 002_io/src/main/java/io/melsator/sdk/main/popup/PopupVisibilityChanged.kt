/*
 * View event reporting whether a popup is now visible or hidden.
 */
package io.melsator.sdk.main.popup

import io.melsator.common.mvi.SLRViewEvent

data class PopupVisibilityChanged(
    val visible: Boolean
): SLRViewEvent
