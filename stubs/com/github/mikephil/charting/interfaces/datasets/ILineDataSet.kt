/*
 * Stand-in for MPAndroidChart's ILineDataSet (JitPack only): what a line chart reads from a line's
 * data set when it draws it.
 */
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    val entries: List<Entry>
    val label: String
    val color: Int
    val lineWidth: Float
    val isDrawCirclesEnabled: Boolean
    val isDrawCircleHoleEnabled: Boolean
    val circleRadius: Float
    val circleHoleRadius: Float
    val circleColors: List<Int>
}
