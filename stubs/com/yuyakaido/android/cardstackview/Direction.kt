/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): the directions a card can be dragged and swiped in.
 */
package com.yuyakaido.android.cardstackview

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        /** Up and down. */
        @JvmField
        val VERTICAL: List<Direction> = listOf(Top, Bottom)
    }
}
