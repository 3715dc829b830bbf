/*
 * Maps integer codes 0, 1 and 2 to landscape watch-party tooltips, and any other code to null.
 */
package io.melsator.sdk.calls.call

internal enum class WatchPartyLandscapeTooltip {
    TAP, SWIPE, DRAG;

    companion object {
        fun map(value: Int): WatchPartyLandscapeTooltip? = when (value) {
            0 -> TAP
            1 -> SWIPE
            2 -> DRAG
            else -> null
        }
    }
}
