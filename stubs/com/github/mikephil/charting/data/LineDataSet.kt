/*
 * Stand-in for MPAndroidChart's LineDataSet (JitPack only): the points of one line and how it is
 * drawn (colour, width, curve, circles on its points).
 */
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineDataSet(override val entries: List<Entry>, override val label: String) : ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    override var color: Int = 0xFF8CEAFF.toInt()
    override var lineWidth: Float = 1f
    var mode: Mode = Mode.LINEAR
    var cubicIntensity: Float = 0.2f
    override var circleRadius: Float = 4f
    override var circleHoleRadius: Float = 2f
    override var circleColors: List<Int> = listOf(0xFF8CEAFF.toInt())
        private set
    override var isDrawCirclesEnabled: Boolean = true
        private set
    override var isDrawCircleHoleEnabled: Boolean = true
        private set
    /**
     * The value texts and the fill are only stored; the stub chart draws neither, unlike
     * MPAndroidChart.
     */
    var isDrawValuesEnabled: Boolean = true
        private set
    var isDrawFilledEnabled: Boolean = false
        private set

    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun setDrawFilled(enabled: Boolean) { isDrawFilledEnabled = enabled }
    fun setCircleColors(colors: List<Int>) { circleColors = colors }
}
