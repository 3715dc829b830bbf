/*
 * Stand-in for MPAndroidChart's AxisBase (JitPack only, not served by Maven Central): the axis
 * settings a chart reads when it draws its labels and grid lines. Only what the SDK's code calls.
 */
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

abstract class AxisBase {
    var isEnabled: Boolean = true
    var textColor: Int = 0xFF000000.toInt()
    /** Label text size in sp. */
    var textSize: Float = 10f
    var gridColor: Int = 0x33000000
    var gridLineWidth: Float = 1f
    var valueFormatter: ValueFormatter? = null
    var labelCount: Int = 6
    var isForceLabels: Boolean = false
        private set
    var axisMinimum: Float = Float.NaN
    var axisMaximum: Float = Float.NaN

    var isDrawGridLines: Boolean = true
        private set
    var isDrawAxisLine: Boolean = true
        private set
    var isDrawLabels: Boolean = true
        private set
    /** On/off lengths of a dashed grid line; null for a solid one. */
    var gridDash: FloatArray? = null
        private set

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLine = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabels = enabled }

    /** With force, the labels are spread evenly from the minimum to the maximum. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabels = force
    }

    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        gridDash = floatArrayOf(lineLength, spaceLength)
    }

    /** The label for a value: the formatter's, else the value itself. */
    fun label(value: Float): String = valueFormatter?.getAxisLabel(value, this) ?: value.toString()
}
