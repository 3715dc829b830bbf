package io.melsator.sdk.model.analytics

/**
 * The device orientation when an event happened; UNSET when the configuration tells neither.
 */
enum class ScreenOrientation {
    UNSET,
    PORTRAIT,
    LANDSCAPE,
}
