package io.melsator.sdk.model.sdksettings

/**
 * One entry of the SDK's overlay menu: its kind, its place in the menu (buttonPosition, -1 for the
 * end), whether it shows on the bottom menu, and what the overlay opens with.
 */
data class SdkOverlay(
    val type: SdkOverlayUIType,
    val buttonPosition: Int,
    val onBottomMenu: Boolean,
    val settings: SdkOverlaySettings? = null,
)
