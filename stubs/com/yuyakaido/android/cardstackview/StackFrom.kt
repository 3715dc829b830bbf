/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): the side on which the cards behind the top one peek out.
 */
package com.yuyakaido.android.cardstackview

enum class StackFrom {
    /** The cards lie exactly behind each other. */
    None,

    /** Each card behind shows a little lower than the one in front of it. */
    Bottom
}
