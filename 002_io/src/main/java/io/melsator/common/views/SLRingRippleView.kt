/*
 * Draws three concentric rings and pulses the whole view like a ripple. onDraw strokes each ring
 * smaller by stepRadius and 2 px thinner than the one outside it. One AnimatorSet plays, together,
 * an alpha fade from 1 to 0 and a scale on both axes from 0.5 to 1.5, each child repeating
 * forever. show picks a random duration between the two bounds and starts the set; stop sets the
 * view gone and ends the set. The ring color comes from the dot color attribute of the
 * SLDottedCircleProgress styleable.
 */
package io.melsator.common.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Property
import android.view.View
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import java.util.concurrent.ThreadLocalRandom

class SLRingRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Gap between rings, also subtracted once from the outer radius.
     */
    var stepRadius = 20f
        set(dotSize) {
            field = dotSize
            invalidate()
        }
    var ringColor = 0
        set(color) {
            field = color
            paint.color = color
            invalidate()
        }

    private val paint = Paint()
    /**
     * Bounds in ms for nextInt: the lower bound is included and the upper is excluded, so
     * durations run from 600 to 1499.
     */
    var MIN_RIPPLE_DURATION = 600
    var MAX_RIPPLE_DURATION = 1500
    /**
     * Built during property initialization, after paint. The duration picked here is replaced on
     * every show.
     */
    private var animatorSet: AnimatorSet = getAnimationSet()

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SLDottedCircleProgress, 0, 0)

        ringColor = array.getColor(
            R.styleable.SLDottedCircleProgress_slrDotColor,
            ContextCompat.getColor(context, R.color.slr_talk_ring)
        )

        array.recycle()

        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        paint.color = ringColor
    }

    private fun randomAnimationDuration(): Long {
        return  ThreadLocalRandom.current().nextInt(MIN_RIPPLE_DURATION, MAX_RIPPLE_DURATION).toLong()
    }

    private fun drawRing(canvas: Canvas) {

        val centerX = width / 2f
        val centerY = height / 2f
        // The radius depends on width only. Example: width 300 with step 20 gives radii 80, 60 and
        // 40, with strokes 10, 8 and 6.
        var radius = width.toFloat() / 3 - stepRadius
        var stroke = 10f
        paint.strokeWidth = stroke

        for (i in 1 until 4) {
            canvas.drawCircle(centerX, centerY, radius, paint)
            radius -= stepRadius
            stroke -= 2f
            paint.strokeWidth = stroke
        }
    }

    private fun getAnimationSet(): AnimatorSet {
        val animatorSet = AnimatorSet().apply {
            // A duration set on an AnimatorSet applies to each child animator.
            duration = randomAnimationDuration()

            playTogether(
                provideAnimation(View.ALPHA, 1f, 0f),
                provideAnimation(View.SCALE_X),
                provideAnimation(View.SCALE_Y)
            )
        }
        return animatorSet
    }

    private fun provideAnimation(
        type: Property<View, Float>,
        from: Float = 0.5f,
        to: Float = 1.5f
    ): ObjectAnimator {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(this, type, from, to)
        // Each child repeats by itself in the default restart mode, so each cycle jumps back to
        // alpha 1 and scale 0.5.
        animator.repeatCount = ValueAnimator.INFINITE

        return animator
    }

    fun show() {
        this.visibility = View.VISIBLE
        // Each show draws a new random duration for the whole set.
        animatorSet.duration = randomAnimationDuration()
        animatorSet.start()
    }

    fun stop() {
        this.visibility = View.GONE
        animatorSet.end()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRing(canvas)
    }
}
