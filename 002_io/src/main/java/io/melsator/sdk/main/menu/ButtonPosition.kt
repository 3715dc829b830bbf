package io.melsator.sdk.main.menu

/**
 * Where the launch button sits on its edge of the screen; the user moves it by dragging when the
 * host lets the button be dragged.
 */
enum class ButtonPosition {
    Top,
    Bottom
}
