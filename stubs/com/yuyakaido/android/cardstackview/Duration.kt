/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): a swipe animation's length.
 */
package com.yuyakaido.android.cardstackview

enum class Duration(val duration: Int) {
    /** 300 ms. */
    Normal(300)
}
