package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout with rounded corners: its children are clipped to the rounded shape, and it
 * can paint its own fill (setBackgroundPaint) and an outline (setStrokeColor/setStrokeWidth).
 * The overlay screens use it as their container.
 */
class SLRRoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var hasFill = false

    /** Radius of all four corners, in pixels. */
    var cornerRadius: Float = 0f
        @JvmName("setCornerRadiusValue")
        set(value) {
            field = value
            updateShape()
        }

    private var strokeColor: Int? = null
    private var strokeWidth: Float? = null

    init {
        // The fill and stroke are drawn in dispatchDraw, which a ViewGroup skips without this.
        setWillNotDraw(false)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    /** Fills the rounded shape with [color], under the children. */
    fun setBackgroundPaint(color: Int) {
        fillPaint.color = color
        hasFill = true
        invalidate()
    }

    /** A null color removes the outline. */
    fun setStrokeColor(color: Int?) {
        strokeColor = color
        invalidate()
    }

    /** Width in pixels; null removes the outline. */
    fun setStrokeWidth(width: Float?) {
        strokeWidth = width
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShape()
    }

    private fun updateShape() {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        invalidateOutline()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (hasFill) canvas.drawPath(clipPath, fillPaint)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        val color = strokeColor
        val width = strokeWidth
        if (color != null && width != null && width > 0f) {
            strokePaint.color = color
            strokePaint.strokeWidth = width
            // Inset by half the stroke so the whole line stays inside the clipped shape.
            val inset = width / 2f
            canvas.drawRoundRect(
                inset, inset, this.width - inset, height - inset,
                cornerRadius, cornerRadius, strokePaint
            )
        }
    }
}
