/*
 * Stand-in for MPAndroidChart's LineData (JitPack only): the lines a chart shows, and the range
 * their points span.
 */
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LineData(val dataSets: List<ILineDataSet>) {
    private val points get() = dataSets.flatMap { it.entries }
    val xMin: Float get() = points.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = points.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = points.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = points.maxOfOrNull { it.y } ?: 0f
}
