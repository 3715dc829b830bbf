/*
 * Stand-in for MPAndroidChart's YAxis (JitPack only): a vertical axis, its label position and the
 * width it reserves for its labels.
 */
package com.github.mikephil.charting.components

class YAxis(val side: AxisDependency = AxisDependency.LEFT) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    var labelPosition: YAxisLabelPosition = YAxisLabelPosition.OUTSIDE_CHART
        private set

    /** Smallest width in dp the labels take. */
    var minWidth: Float = 0f

    fun setPosition(position: YAxisLabelPosition) { labelPosition = position }
}
