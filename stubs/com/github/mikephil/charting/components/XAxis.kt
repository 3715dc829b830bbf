/*
 * Stand-in for MPAndroidChart's XAxis (JitPack only): the horizontal axis and where its labels go.
 */
package com.github.mikephil.charting.components

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP

    /** Height of the label row in pixels (MPAndroidChart keeps it in this public field). */
    @JvmField
    var mLabelHeight: Int = 1

    var isAvoidFirstLastClipping: Boolean = false
        private set

    fun setAvoidFirstLastClipping(enabled: Boolean) { isAvoidFirstLastClipping = enabled }
}
