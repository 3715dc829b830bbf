package io.melsator.sdk.calls.call.view.minified

import io.melsator.sdk.SLRAppHost

/**
 * The screen edge the minified watch party view is docked to. START and END are the vertical edges,
 * TOP and BOTTOM the horizontal ones.
 */
enum class Side {
    START,
    TOP,
    END,
    BOTTOM;

    fun isVertical(): Boolean = this == START || this == END

    fun isHorizontal(): Boolean = this == TOP || this == BOTTOM

    /**
     * Property forms of isVertical()/isHorizontal(), as the minified status view reads them.
     */
    val isVertical: Boolean
        @JvmName("isVerticalEdge") get() = isVertical()

    val isHorizontal: Boolean
        @JvmName("isHorizontalEdge") get() = isHorizontal()
}

/**
 * Maps the host's chosen video view side to the view's side, one to one.
 */
fun SLRAppHost.WatchPartyVideoViewSide.toUI(): Side = when (this) {
    SLRAppHost.WatchPartyVideoViewSide.START -> Side.START
    SLRAppHost.WatchPartyVideoViewSide.TOP -> Side.TOP
    SLRAppHost.WatchPartyVideoViewSide.END -> Side.END
    SLRAppHost.WatchPartyVideoViewSide.BOTTOM -> Side.BOTTOM
}
