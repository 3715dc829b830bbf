/*
 * Defaults give a non-full-screen state with no popup set.
 */
package io.melsator.sdk.main.popup

data class PopupState(
    val fullScreen: Boolean = false,
    val popup: Popup? = null
)
