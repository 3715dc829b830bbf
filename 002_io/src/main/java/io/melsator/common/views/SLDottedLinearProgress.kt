/*
 * Draws four mirrored pairs of dots on a horizontal line and moves a bright highlight outward.
 * show makes the view visible and schedules a runnable that invalidates the view and reschedules
 * itself every 380 ms. Each onDraw paints every pair with an alpha based on its distance from
 * selectedDot, then advances selectedDot. The highlight therefore sweeps from the centre pair to
 * the edge and wraps. stop removes the runnable and sets the view gone. onMeasure sizes the view
 * from its minimum size plus padding unless the size is exact.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

class SLDottedLinearProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var dotSize = 10f
        set(dotSize) {
            field = dotSize
            invalidate()
        }
    /**
     * Distance from the centre to the innermost pair, read from slrInnerMargin in pixels with a
     * default of 55.
     */
    private var innerMargin = 55f
    /**
     * Spacing between neighbouring pairs.
     */
    val stepDots = 55f

    private val paint = Paint()
    private val dotsNumber = 4
    /**
     * The highlighted pair index, from 0 to 4. At 4 no pair is at full alpha, and the outermost
     * pair gets 150.
     */
    private var selectedDot = 0

    init {

        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SLDottedLinearProgress, 0, 0)

        innerMargin = array.getDimensionPixelSize(
            R.styleable.SLDottedLinearProgress_slrInnerMargin,
            55
        ).toFloat()
        array.recycle()

        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(
            context,
            context.resoleAttributeResId(R.attr.slrOverlayDotLoaderColor, R.color.slr_white)
        )
    }

    private fun redrawDots() {

        // Posts one step only; the runnable reposts itself, so the cycle runs until its callbacks
        // are removed.
        postDelayed(runnable, 380)
    }

    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // EXACTLY uses the spec size, AT_MOST caps the desired size, and UNSPECIFIED uses the
        // desired size.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = desiredSize
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(desiredSize, specSize)
            }
        }
        return result
    }

    private fun drawDots(canvas: Canvas) {

        val centerX = width / 2f
        val centerY = height / 2f
        var margin = innerMargin
        // Pair i sits innerMargin + i·stepDots from the centre. With the defaults that is 55, 110,
        // 165 and 220 px on each side.
        for (i in 0 until dotsNumber) {
            setPaintAlpha(selectedDot, i)
            canvas.drawCircle((centerX + margin), centerY, dotSize, paint)
            canvas.drawCircle((centerX - margin), centerY, dotSize, paint)

            margin += stepDots
        }

        // The advance happens on every draw, so redraws not caused by the timer also move the
        // highlight.
        selectedDot += 1

        // The highlight wraps after 4, giving five phases: 0, 1, 2, 3 and 4.
        if (selectedDot > dotsNumber)
            selectedDot = 0
    }

    /**
     * Alpha falls with distance from the highlight. A distance of 4 or more takes the lowest
     * alpha.
     */
    private fun setPaintAlpha(selectedDot: Int, dotNumber: Int) {

        // Example: with selectedDot 1, pairs 0 to 3 get alpha 150, 255, 150 and 110.
        if (selectedDot == dotNumber) {
            paint.alpha = 255
        } else if (Math.abs(selectedDot - dotNumber) == 1) {
            paint.alpha = 150
        } else if (Math.abs(selectedDot - dotNumber) == 2) {
            paint.alpha = 110
        } else if (Math.abs(selectedDot - dotNumber) == 3) {
            paint.alpha = 100
        } else if (Math.abs(selectedDot - dotNumber) >= 4) {
            paint.alpha = 90
        }
    }

    fun show() {
        this.visible()
        // Pending posts are removed first, so repeated show calls do not stack several timers.
        removeCallbacks(runnable)
        redrawDots()
    }

    fun stop() {
        removeCallbacks(runnable)
        this.gone()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDots(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the minimum size and padding count toward the size here; the dot span is not
        // measured.
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom
        val widthSize = measureDimension(desiredWidth, widthMeasureSpec)
        val heightSize = measureDimension(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
    }


    /**
     * The runnable is declared after init and first used when show runs, after construction.
     */
    private val runnable = object : Runnable {
        override fun run() {
            invalidate()
            redrawDots()
        }
    }
}
