package io.melsator.sdk.model.sdksettings

/**
 * One entry of the SDK's overlay menu: its kind, its place in the menu (position, -1 for the end),
 * whether it shows on the bottom menu, what the overlay opens with, and the URL of a remote icon
 * that replaces the kind's built-in one.
 */
data class SdkOverlay(
    val type: SdkOverlayUIType,
    val position: Int,
    val onBottomMenu: Boolean,
    val settings: SdkOverlaySettings? = null,
    val icon: String? = null,
)
