/*
 * Stand-in for MPAndroidChart's LineChart (JitPack only, not served by Maven Central): a view that
 * draws its LineData as lines over the x range of its points, with the right axis's labels and
 * (dashed) grid lines and the x axis's labels at the bottom. Only the members the SDK's code calls;
 * touch, zoom and highlighting settings are kept but the chart doesn't react to touches.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * Unlike MPAndroidChart, which draws every enabled y axis, the description, the legend and a
 * no-data text, this stub draws one y axis (the right one when it is enabled), never draws the
 * description, legend, borders or grid background, and draws nothing without data.
 */
class LineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val description = Description()
    val legend = Legend()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    val xAxis = XAxis()

    /**
     * These touch and zoom flags are only stored, because this view handles no touches, whereas
     * the library chart drags, zooms and highlights by them.
     */
    var isDragEnabled: Boolean = true
    var isScaleEnabled: Boolean = true
        private set
    var isPinchZoomEnabled: Boolean = false
        private set
    var isTouchEnabled: Boolean = true
        private set
    var isHighlightPerTapEnabled: Boolean = true
        private set
    var isHighlightPerDragEnabled: Boolean = true
        private set
    private var drawGridBackground = false
    private var drawBorders = false

    /** The lines to show; setting it takes effect on the next draw. */
    var data: LineData? = null

    /** Share of the x range drawn so far (animateX grows it to 1). */
    private var phaseX = 1f

    fun setScaleEnabled(enabled: Boolean) { isScaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { isPinchZoomEnabled = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    fun setDrawBorders(enabled: Boolean) { drawBorders = enabled }
    fun setTouchEnabled(enabled: Boolean) { isTouchEnabled = enabled }
    fun setHighlightPerTapEnabled(enabled: Boolean) { isHighlightPerTapEnabled = enabled }
    fun setHighlightPerDragEnabled(enabled: Boolean) { isHighlightPerDragEnabled = enabled }

    /** Draws the lines in from left to right over the given milliseconds. */
    fun animateX(durationMillis: Int) {
        val start = System.currentTimeMillis()
        phaseX = 0f
        val step = object : Runnable {
            override fun run() {
                phaseX = ((System.currentTimeMillis() - start).toFloat() / durationMillis).coerceIn(0f, 1f)
                invalidate()
                if (phaseX < 1f) postOnAnimation(this)
            }
        }
        postOnAnimation(step)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun px(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    private fun sp(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = data ?: return
        if (data.dataSets.all { it.entries.isEmpty() }) return

        val yAxis = if (axisRight.isEnabled) axisRight else axisLeft
        val yMin = yAxis.axisMinimum.takeUnless { it.isNaN() } ?: data.yMin
        val yMax = (yAxis.axisMaximum.takeUnless { it.isNaN() } ?: data.yMax).let { if (it == yMin) yMin + 1f else it }
        val xMin = data.xMin
        val xMax = data.xMax.let { if (it == xMin) xMin + 1f else it }

        textPaint.textSize = sp(yAxis.textSize)
        val labelWidth = if (yAxis.isEnabled && yAxis.isDrawLabels) {
            val count = yAxis.labelCount.coerceAtLeast(2)
            val widest = (0 until count).maxOf { i -> textPaint.measureText(yAxis.label(yMin + (yMax - yMin) * i / (count - 1))) }
            maxOf(px(yAxis.minWidth), widest + px(8f))
        } else 0f
        val xLabelHeight = if (xAxis.isEnabled && xAxis.isDrawLabels) sp(xAxis.textSize) + px(8f) else 0f
        val left = paddingLeft.toFloat() + if (yAxis === axisLeft) labelWidth else 0f
        val right = width - paddingRight.toFloat() - if (yAxis === axisRight) labelWidth else 0f
        val top = paddingTop.toFloat() + px(4f)
        val bottom = height - paddingBottom.toFloat() - xLabelHeight
        if (right <= left || bottom <= top) return

        fun xOf(x: Float) = left + (x - xMin) / (xMax - xMin) * (right - left)
        fun yOf(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        // Y axis: evenly spaced labels and grid lines between its minimum and maximum.
        if (yAxis.isEnabled) {
            val count = yAxis.labelCount.coerceAtLeast(2)
            gridPaint.color = yAxis.gridColor
            gridPaint.strokeWidth = px(yAxis.gridLineWidth)
            gridPaint.pathEffect = yAxis.gridDash?.let { DashPathEffect(floatArrayOf(px(it[0]), px(it[1])), 0f) }
            textPaint.color = yAxis.textColor
            textPaint.textSize = sp(yAxis.textSize)
            for (i in 0 until count) {
                val value = yMin + (yMax - yMin) * i / (count - 1)
                val y = yOf(value)
                if (yAxis.isDrawGridLines) canvas.drawLine(left, y, right, y, gridPaint)
                if (yAxis.isDrawLabels) {
                    val x = if (yAxis === axisRight) right + px(4f) else paddingLeft.toFloat()
                    canvas.drawText(yAxis.label(value), x, y + textPaint.textSize / 3, textPaint)
                }
            }
        }

        // X axis: labels spread over the x range, along the bottom.
        if (xAxis.isEnabled && xAxis.isDrawLabels) {
            // The labels always go along the bottom; xAxis.position is never read, while
            // MPAndroidChart places them at the top by default.
            val count = xAxis.labelCount.coerceAtLeast(2)
            textPaint.color = xAxis.textColor
            textPaint.textSize = sp(xAxis.textSize)
            for (i in 0 until count) {
                val value = xMin + (xMax - xMin) * i / (count - 1)
                val text = xAxis.label(value)
                val w = textPaint.measureText(text)
                val x = (xOf(value) - w / 2).coerceIn(left, (right - w).coerceAtLeast(left))
                canvas.drawText(text, x, bottom + xLabelHeight - px(4f), textPaint)
            }
        }

        val visibleMaxX = xMin + (xMax - xMin) * phaseX
        for (set in data.dataSets) {
            val points = set.entries.filter { it.x <= visibleMaxX }.sortedBy { it.x }
            if (points.isEmpty()) continue
            if (set.lineWidth > 0f && points.size > 1) {
                linePaint.color = set.color
                linePaint.strokeWidth = px(set.lineWidth)
                val path = Path()
                points.forEachIndexed { i, p ->
                    if (i == 0) path.moveTo(xOf(p.x), yOf(p.y)) else {
                        val prev = points[i - 1]
                        // Stepped and horizontal-bezier sets are drawn as straight segments, and
                        // the cubic curve ignores cubicIntensity, unlike the library.
                        if ((set as? LineDataSet)?.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                            val midX = (xOf(prev.x) + xOf(p.x)) / 2
                            path.cubicTo(midX, yOf(prev.y), midX, yOf(p.y), xOf(p.x), yOf(p.y))
                        } else path.lineTo(xOf(p.x), yOf(p.y))
                    }
                }
                canvas.drawPath(path, linePaint)
            }
            if (set.isDrawCirclesEnabled) {
                for (p in points) {
                    // Every circle takes the first colour and the hole the second, whereas
                    // MPAndroidChart cycles circleColors per point and fills holes with a separate
                    // hole colour.
                    circlePaint.color = set.circleColors.firstOrNull() ?: set.color
                    canvas.drawCircle(xOf(p.x), yOf(p.y), px(set.circleRadius), circlePaint)
                    if (set.isDrawCircleHoleEnabled && set.circleColors.size > 1) {
                        circlePaint.color = set.circleColors[1]
                        canvas.drawCircle(xOf(p.x), yOf(p.y), px(set.circleHoleRadius), circlePaint)
                    }
                }
            }
        }
    }
}
