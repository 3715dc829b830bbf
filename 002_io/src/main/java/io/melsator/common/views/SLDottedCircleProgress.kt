/*
 * Draws a spinning arc of dots. onDraw places dotsAmounts dots along 270 degrees of a circle
 * centred in the view. An endless linear ObjectAnimator turns the whole view's rotation from 0 to
 * 360 every 2 s. showLoader records the request in needShow and calls show or stop. Attaching to a
 * window replays a pending show, and detaching stops the spin. Size, color and count come from
 * styled attributes, with defaults.
 */
package io.melsator.common.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import kotlin.math.cos
import kotlin.math.sin

class SLDottedCircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Keeps the last showLoader request, so attaching to a window restarts the spin.
     */
    private var needShow = false
    /**
     * Dot radius in pixels, also used as the inset from the edge.
     */
    var dotSize = 0f
        set(dotSize) {
            field = dotSize
            invalidate()
        }
    var dotColor = 0
        set(color) {
            field = color
            paint.color = color
            invalidate()
        }
    var dotsAmounts = 12
        set(amounts) {
            field = amounts
            invalidate()
        }

    private val paint = Paint()
    private var animDuration = 2000
    private var animator: ObjectAnimator? = null

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SLDottedCircleProgress, 0, 0)
        // The fallback of 5 is a raw pixel value, not dp.
        dotSize = array.getDimension(R.styleable.SLDottedCircleProgress_slrDotSize, 5f)

        dotColor = array.getColor(
            R.styleable.SLDottedCircleProgress_slrDotColor,
            ContextCompat.getColor(context, R.color.slr_dot_progress)
        )

        dotsAmounts = array.getInt(R.styleable.SLDottedCircleProgress_slrDotsAmounts, 12)
        array.recycle()

        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        paint.color = dotColor
    }

    private fun drawDots(canvas: Canvas) {
        // The inset keeps whole dots inside the shorter side. Example: a 100×80 view with dotSize
        // 5 gives a radius of 35.
        val radius = Math.min(width, height) / 2f - dotSize
        canvas.translate((width / 2f), (height / 2f))
        // This is integer division: 12 dots give 22° steps covering 0° to 242°, which leaves a
        // visible gap in the ring.
        val angleStep = 270 / dotsAmounts
        for (i in 0 until dotsAmounts) {
            // Degrees become radians here. Angle 0 is the +x axis, and because y grows downward,
            // dots advance clockwise.
            val angle = (angleStep * i * (Math.PI / 180))
            val x = (radius * cos(angle)).toFloat()
            val y = (radius * sin(angle)).toFloat()
            canvas.drawCircle(x, y, dotSize, paint)
        }
    }

    private fun createAnimator(): ObjectAnimator {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.duration = animDuration.toLong()
        animator.interpolator = LinearInterpolator()
        return animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needShow) {
            show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun show() {
        // A running spin is left alone; otherwise a fresh animator starting from 0° replaces the
        // old one.
        if (animator != null && animator!!.isRunning) return
        this.visibility = View.VISIBLE
        animator = createAnimator()
        animator!!.start()
    }

    fun stop() {
        if (animator != null) {
            animator!!.cancel()
        }
        // INVISIBLE keeps the view's layout space while hiding it.
        this.visibility = View.INVISIBLE
    }

    fun showLoader(show: Boolean) {
        // needShow is stored first so that onAttachedToWindow can replay the request later.
        needShow = show
        if (show) {
            show()
        } else {
            stop()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDots(canvas)
    }
}
