package io.melsator.common.tooltips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener

/**
 * A tooltip beside a view: a rounded box with an arrow pointing at the view, holding a custom
 * view. It is shown over the window's content (the activity's content frame, else the view's root),
 * on the side given by [position], kept inside that frame. Built with [on] and the chained
 * setters, then [show]n; [close] plays the exit animation and removes it.
 */
class ViewTooltip private constructor(private val target: View) {

    enum class Position { LEFT, RIGHT, TOP, BOTTOM }

    /**
     * Entry and exit of the tooltip. The exit must call the listener's onAnimationEnd when done,
     * so that the tooltip leaves the screen.
     */
    interface TooltipAnimation {
        fun animateEnter(view: View?)
        fun animateExit(view: View?, animatorListener: Animator.AnimatorListener?)
    }

    private val tooltipView = TooltipView(target.context)
    private var animation: TooltipAnimation = FadeTooltipAnimation
    private var autoHide = false
    private var autoHideDuration = 0L
    private var onClose: (() -> Unit)? = null
    private var isShown = false

    fun position(position: Position): ViewTooltip {
        tooltipView.position = position
        return this
    }

    fun customView(view: View): ViewTooltip {
        tooltipView.setCustomView(view)
        return this
    }

    /** Gap between the arrow's tip and the target, in pixels. */
    fun distanceWithView(distance: Int): ViewTooltip {
        tooltipView.distanceWithView = distance
        return this
    }

    fun withShadow(withShadow: Boolean): ViewTooltip {
        tooltipView.elevation = if (withShadow) SHADOW_ELEVATION * target.resources.displayMetrics.density else 0f
        return this
    }

    /**
     * With [autoHide] the tooltip closes itself [duration] ms after it is shown.
     */
    fun autoHide(autoHide: Boolean, duration: Long): ViewTooltip {
        this.autoHide = autoHide
        this.autoHideDuration = duration
        return this
    }

    fun arrowHeight(height: Int): ViewTooltip {
        tooltipView.arrowHeight = height
        return this
    }

    fun arrowWidth(width: Int): ViewTooltip {
        tooltipView.arrowWidth = width
        return this
    }

    fun padding(left: Int, top: Int, right: Int, bottom: Int): ViewTooltip {
        tooltipView.setContentPadding(left, top, right, bottom)
        return this
    }

    /** Corner radius, in pixels. */
    fun corner(corner: Int): ViewTooltip {
        tooltipView.corner = corner
        return this
    }

    fun color(color: Int): ViewTooltip {
        tooltipView.setColor(color)
        return this
    }

    fun border(color: Int, width: Int): ViewTooltip {
        tooltipView.setBorder(color, width)
        return this
    }

    fun animation(animation: TooltipAnimation): ViewTooltip {
        this.animation = animation
        return this
    }

    /**
     * Called once the tooltip has left the screen; null removes the listener.
     */
    fun onClose(listener: (() -> Unit)?): ViewTooltip {
        onClose = listener
        return this
    }

    /**
     * Adds the tooltip over the window's content next to the target and plays the entry
     * animation once it is laid out. A second call while shown does nothing. A call while the exit
     * of a [close] still runs on the view's animator ends that exit first, so its removal and close
     * listener run before the tooltip is added again.
     */
    fun show(): TooltipView {
        if (isShown) return tooltipView
        tooltipView.animate().cancel()
        val container = findContainer() ?: return tooltipView
        isShown = true
        container.addView(tooltipView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        OneShotPreDrawListener.add(tooltipView) {
            tooltipView.placeBeside(target, container)
            animation.animateEnter(tooltipView)
            if (autoHide) {
                tooltipView.postDelayed({ close() }, autoHideDuration)
            }
        }
        return tooltipView
    }

    /**
     * Plays the exit animation, then removes the tooltip and calls the close listener. Does
     * nothing unless shown.
     */
    fun close() {
        if (!isShown) return
        isShown = false
        animation.animateExit(tooltipView, object : AnimatorListenerAdapter() {
            private var ended = false

            override fun onAnimationEnd(animation: Animator) {
                if (ended) return
                ended = true
                (tooltipView.parent as? ViewGroup)?.removeView(tooltipView)
                onClose?.invoke()
            }
        })
    }

    private fun findContainer(): ViewGroup? {
        var context: Context? = target.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        return (context as? Activity)?.findViewById(android.R.id.content)
            ?: target.rootView as? ViewGroup
    }

    /**
     * The tooltip's box: draws the bubble with its arrow and holds the custom view.
     */
    class TooltipView(context: Context) : FrameLayout(context) {

        internal var position = Position.BOTTOM
        internal var distanceWithView = 0
        internal var arrowWidth = dp(14f)
        internal var arrowHeight = dp(8f)
        internal var corner = dp(8f)

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        private var borderPaint: Paint? = null
        private val bubblePath = Path()
        private var contentPadding = intArrayOf(dp(12f), dp(12f), dp(12f), dp(12f))
        private var arrowCentre = 0f

        init {
            setWillNotDraw(false)
        }

        fun setColor(color: Int) {
            fillPaint.color = color
            invalidate()
        }

        internal fun setBorder(color: Int, width: Int) {
            borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                this.color = color
                strokeWidth = width.toFloat()
            }
            invalidate()
        }

        internal fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
            contentPadding = intArrayOf(left, top, right, bottom)
        }

        internal fun setCustomView(view: View) {
            removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }

        /**
         * Moves the box beside [target] within [container] and aims the arrow at the target's
         * centre.
         */
        internal fun placeBeside(target: View, container: ViewGroup) {
            val targetLocation = IntArray(2).also { target.getLocationInWindow(it) }
            val containerLocation = IntArray(2).also { container.getLocationInWindow(it) }
            val targetLeft = (targetLocation[0] - containerLocation[0]).toFloat()
            val targetTop = (targetLocation[1] - containerLocation[1]).toFloat()
            val targetCentreX = targetLeft + target.width / 2f
            val targetCentreY = targetTop + target.height / 2f

            val left = when (position) {
                Position.LEFT -> targetLeft - width - distanceWithView
                Position.RIGHT -> targetLeft + target.width + distanceWithView
                Position.TOP, Position.BOTTOM -> targetCentreX - width / 2f
            }
            val top = when (position) {
                Position.TOP -> targetTop - height - distanceWithView
                Position.BOTTOM -> targetTop + target.height + distanceWithView
                Position.LEFT, Position.RIGHT -> targetCentreY - height / 2f
            }
            x = left.coerceIn(0f, (container.width - width).coerceAtLeast(0).toFloat())
            y = top.coerceIn(0f, (container.height - height).coerceAtLeast(0).toFloat())
            arrowCentre = when (position) {
                Position.TOP, Position.BOTTOM -> targetCentreX - x
                Position.LEFT, Position.RIGHT -> targetCentreY - y
            }
            buildPath()
            invalidate()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setPadding(
                contentPadding[0] + if (position == Position.RIGHT) arrowHeight else 0,
                contentPadding[1] + if (position == Position.BOTTOM) arrowHeight else 0,
                contentPadding[2] + if (position == Position.LEFT) arrowHeight else 0,
                contentPadding[3] + if (position == Position.TOP) arrowHeight else 0
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            buildPath()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawPath(bubblePath, fillPaint)
            borderPaint?.let { canvas.drawPath(bubblePath, it) }
            super.onDraw(canvas)
        }

        private fun buildPath() {
            bubblePath.reset()
            val w = width.toFloat()
            val h = height.toFloat()
            if (w <= 0f || h <= 0f) return
            val arrow = arrowHeight.toFloat()
            val box = RectF(
                if (position == Position.RIGHT) arrow else 0f,
                if (position == Position.BOTTOM) arrow else 0f,
                w - if (position == Position.LEFT) arrow else 0f,
                h - if (position == Position.TOP) arrow else 0f
            )
            val radius = corner.toFloat().coerceAtMost(minOf(box.width(), box.height()) / 2f)
            bubblePath.addRoundRect(box, radius, radius, Path.Direction.CW)
            val half = arrowWidth / 2f
            val edge = if (position == Position.TOP || position == Position.BOTTOM) w else h
            val c = arrowCentre.coerceIn(radius + half, (edge - radius - half).coerceAtLeast(radius + half))
            val tip = Path()
            when (position) {
                Position.TOP -> {
                    tip.moveTo(c - half, box.bottom); tip.lineTo(c, h); tip.lineTo(c + half, box.bottom)
                }
                Position.BOTTOM -> {
                    tip.moveTo(c - half, box.top); tip.lineTo(c, 0f); tip.lineTo(c + half, box.top)
                }
                Position.LEFT -> {
                    tip.moveTo(box.right, c - half); tip.lineTo(w, c); tip.lineTo(box.right, c + half)
                }
                Position.RIGHT -> {
                    tip.moveTo(box.left, c - half); tip.lineTo(0f, c); tip.lineTo(box.left, c + half)
                }
            }
            tip.close()
            bubblePath.op(tip, Path.Op.UNION)
        }

        private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()
    }

    /**
     * The default entry and exit: a short fade.
     */
    private object FadeTooltipAnimation : TooltipAnimation {
        override fun animateEnter(view: View?) {
            view ?: return
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start()
        }

        override fun animateExit(view: View?, animatorListener: Animator.AnimatorListener?) {
            view?.animate()?.alpha(0f)?.setDuration(FADE_DURATION)?.setListener(animatorListener)?.start()
        }
    }

    companion object {
        private const val FADE_DURATION = 300L
        private const val SHADOW_ELEVATION = 4f

        fun on(view: View): ViewTooltip = ViewTooltip(view)
    }
}
