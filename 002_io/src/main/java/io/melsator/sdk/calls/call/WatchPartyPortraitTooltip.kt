/*
 * Maps integer codes 0 and 1 to portrait watch-party tooltips, and any other code to null.
 */
package io.melsator.sdk.calls.call

internal enum class WatchPartyPortraitTooltip {
    MINIMIZE, ROTATE;

    companion object {
        fun map(value: Int): WatchPartyPortraitTooltip? = when (value) {
            0 -> MINIMIZE
            1 -> ROTATE
            else -> null
        }
    }
}
