package io.melsator.common.views.tooltips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener

/**
 * A speech bubble: a rounded box holding one custom view, with an arrow on the side that faces
 * the view it explains. [position] is where the bubble stands relative to that view (TOP: above
 * it, so the arrow is on the bubble's bottom edge and points down).
 *
 * The arrow is centred on its edge unless it is placed: by the anchor or rect the bubble is shown
 * for (the arrow then points at its centre), by [setTargetXView] (TOP/BOTTOM) or
 * [setArrowHeightPosition] (LEFT/RIGHT), or by the arrow margins. A margin places the arrow's base
 * ([arrowSourceMargin]) or tip ([arrowTargetMargin]) that many pixels from the edge's start, a
 * negative one from its end; 0 leaves it where the rules above put it.
 */
class BubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Position { LEFT, RIGHT, TOP, BOTTOM }

    /**
     * Entry and exit of the bubble. The exit must call the listener's onAnimationEnd when done, so
     * that the bubble leaves its parent.
     */
    interface Animation {
        fun animateEnter(view: BubbleView)
        fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener)
    }

    var position: Position = Position.BOTTOM
        set(value) {
            field = value
            drawBubble()
        }

    var arrowWidth: Int = dp(14f)
        set(value) {
            field = value
            drawBubble()
        }

    var arrowHeight: Int = dp(8f)
        set(value) {
            field = value
            drawBubble()
        }

    var arrowSourceMargin: Int = 0
        set(value) {
            field = value
            drawBubble()
        }

    var arrowTargetMargin: Int = 0
        set(value) {
            field = value
            drawBubble()
        }

    /** Corner radius of the box, in pixels. */
    var corner: Int = dp(8f)
        set(value) {
            field = value
            drawBubble()
        }

    /** Gap between the arrow's tip and the rect given to [setup], in pixels. */
    var distanceWithView: Int = 0

    var tlPaddingLeft: Int = dp(12f)
        set(value) {
            field = value
            drawBubble()
        }
    var tlPaddingTop: Int = dp(12f)
        set(value) {
            field = value
            drawBubble()
        }
    var tlPaddingRight: Int = dp(12f)
        set(value) {
            field = value
            drawBubble()
        }
    var tlPaddingBottom: Int = dp(12f)
        set(value) {
            field = value
            drawBubble()
        }

    var tooltipAnimation: Animation = FadeAnimation

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private var borderPaint: Paint? = null
    private val bubblePath = Path()

    /** Centre of the arrow along its edge, when placed; null centres it. */
    private var arrowPlace: Int? = null
    private var arrowPlacedByTarget = false
    private var customView: View? = null
    private var isClosing = false

    init {
        setWillNotDraw(false)
        clipToPadding = false
        drawBubble()
    }

    fun position(position: Position): BubbleView {
        this.position = position
        return this
    }

    fun arrowSourceMargin(margin: Int): BubbleView {
        arrowSourceMargin = margin
        return this
    }

    fun arrowTargetMargin(margin: Int): BubbleView {
        arrowTargetMargin = margin
        return this
    }

    fun tooltipAnimation(animation: Animation): BubbleView {
        tooltipAnimation = animation
        return this
    }

    fun padding(left: Int, top: Int, right: Int, bottom: Int): BubbleView {
        tlPaddingLeft = left
        tlPaddingTop = top
        tlPaddingRight = right
        tlPaddingBottom = bottom
        return this
    }

    fun color(color: Int): BubbleView {
        bubblePaint.color = color
        invalidate()
        return this
    }

    fun setPaint(paint: Paint) {
        bubblePaint.set(paint)
        bubblePaint.style = Paint.Style.FILL
        invalidate()
    }

    fun setBorderPaint(paint: Paint) {
        borderPaint = paint
        invalidate()
    }

    /**
     * The bubble's content; a previous custom view is removed.
     */
    fun customView(view: View): BubbleView {
        setCustomView(view, WRAP_CONTENT, WRAP_CONTENT)
        return this
    }

    fun setCustomView(view: View, width: Int, height: Int) {
        customView?.let { removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        customView = view
        addView(view, LayoutParams(width, height))
    }

    fun updateCustomView(update: (View) -> Unit) {
        customView?.let(update)
    }

    /** Arrow centre, in pixels from the bubble's left edge (TOP and BOTTOM bubbles). */
    fun setTargetXView(x: Int) {
        arrowPlace = x
        arrowPlacedByTarget = false
        drawBubble()
    }

    /** Arrow centre, in pixels from the bubble's top edge (LEFT and RIGHT bubbles). */
    fun setArrowHeightPosition(y: Int) {
        arrowPlace = y
        arrowPlacedByTarget = false
        drawBubble()
    }

    /**
     * Adds the bubble to [parent] and lets [root] constrain it there (its layout params are the
     * parent's by then). Once laid out, the arrow points at [anchor] and the entry animation runs.
     */
    fun show(parent: ConstraintLayout, anchor: View, root: (BubbleView) -> Unit) {
        isClosing = false
        if (arrowPlacedByTarget) {
            arrowPlace = null
            arrowPlacedByTarget = false
        }
        parent.addView(this, ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        root(this)
        OneShotPreDrawListener.add(this) {
            pointAt(anchor)
            tooltipAnimation.animateEnter(this)
        }
    }

    /**
     * Places the bubble beside [rect] (in its parent's coordinates) on the side of [position],
     * [distanceWithView] away, keeps it inside the parent and points the arrow at the rect's
     * centre, then runs the entry animation.
     */
    fun setup(rect: Rect) {
        val parentView = parent as? View
        val maxX = ((parentView?.width ?: 0) - width).coerceAtLeast(0).toFloat()
        val maxY = ((parentView?.height ?: 0) - height).coerceAtLeast(0).toFloat()
        val left = when (position) {
            Position.LEFT -> rect.left - width - distanceWithView
            Position.RIGHT -> rect.right + distanceWithView
            Position.TOP, Position.BOTTOM -> rect.centerX() - width / 2
        }.toFloat()
        val top = when (position) {
            Position.TOP -> rect.top - height - distanceWithView
            Position.BOTTOM -> rect.bottom + distanceWithView
            Position.LEFT, Position.RIGHT -> rect.centerY() - height / 2
        }.toFloat()
        x = left.coerceIn(0f, maxX)
        y = top.coerceIn(0f, maxY)
        arrowPlace = when (position) {
            Position.TOP, Position.BOTTOM -> (rect.exactCenterX() - x).toInt()
            Position.LEFT, Position.RIGHT -> (rect.exactCenterY() - y).toInt()
        }
        arrowPlacedByTarget = true
        drawBubble()
        tooltipAnimation.animateEnter(this)
    }

    /**
     * Runs the exit animation, then removes the bubble and calls [onAnimationEnd]. Without a
     * callback the bubble is removed at once. A second close while the first runs is ignored.
     */
    fun close(onAnimationEnd: (() -> Unit)?) {
        if (onAnimationEnd == null) {
            closeNow()
            return
        }
        if (isClosing) return
        isClosing = true
        tooltipAnimation.animateExit(this, object : AnimatorListenerAdapter() {
            private var ended = false

            override fun onAnimationEnd(animation: Animator) {
                // A cancelled animation ends too; the bubble leaves only once.
                if (ended) return
                ended = true
                (parent as? ViewGroup)?.removeView(this@BubbleView)
                onAnimationEnd()
            }
        })
    }

    fun closeNow() {
        animate().cancel()
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Rebuilds the bubble's outline after its position, arrow or size changed.
     */
    fun drawBubble() {
        val left = tlPaddingLeft + if (position == Position.RIGHT) arrowHeight else 0
        val top = tlPaddingTop + if (position == Position.BOTTOM) arrowHeight else 0
        val right = tlPaddingRight + if (position == Position.LEFT) arrowHeight else 0
        val bottom = tlPaddingBottom + if (position == Position.TOP) arrowHeight else 0
        if (paddingLeft != left || paddingTop != top || paddingRight != right || paddingBottom != bottom) {
            setPadding(left, top, right, bottom)
        }
        buildPath(width, height)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildPath(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(bubblePath, bubblePaint)
        borderPaint?.let { canvas.drawPath(bubblePath, it) }
        super.onDraw(canvas)
    }

    private fun pointAt(anchor: View) {
        if (arrowPlace == null && anchor.isAttachedToWindow) {
            val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
            val ownLocation = IntArray(2).also { getLocationInWindow(it) }
            arrowPlace = when (position) {
                Position.TOP, Position.BOTTOM -> anchorLocation[0] + anchor.width / 2 - ownLocation[0]
                Position.LEFT, Position.RIGHT -> anchorLocation[1] + anchor.height / 2 - ownLocation[1]
            }
            arrowPlacedByTarget = true
        }
        drawBubble()
    }

    private fun buildPath(w: Int, h: Int) {
        bubblePath.reset()
        if (w <= 0 || h <= 0) return
        val box = RectF(
            if (position == Position.RIGHT) arrowHeight.toFloat() else 0f,
            if (position == Position.BOTTOM) arrowHeight.toFloat() else 0f,
            w - if (position == Position.LEFT) arrowHeight.toFloat() else 0f,
            h - if (position == Position.TOP) arrowHeight.toFloat() else 0f
        )
        val radius = corner.toFloat().coerceAtMost(minOf(box.width(), box.height()) / 2f)
        bubblePath.addRoundRect(box, radius, radius, Path.Direction.CW)

        val horizontalEdge = position == Position.TOP || position == Position.BOTTOM
        val edgeLength = if (horizontalEdge) w else h
        val halfBase = arrowWidth / 2f
        // The arrow stays clear of the rounded corners.
        val low = radius + halfBase
        val high = (edgeLength - radius - halfBase).coerceAtLeast(low)
        val centre = (arrowPlace ?: edgeLength / 2).toFloat()
        val base = placeOnEdge(arrowSourceMargin, centre, edgeLength).coerceIn(low, high)
        val tip = placeOnEdge(arrowTargetMargin, centre, edgeLength).coerceIn(0f, edgeLength.toFloat())

        val arrow = Path()
        when (position) {
            Position.TOP -> {
                arrow.moveTo(base - halfBase, box.bottom)
                arrow.lineTo(tip, h.toFloat())
                arrow.lineTo(base + halfBase, box.bottom)
            }
            Position.BOTTOM -> {
                arrow.moveTo(base - halfBase, box.top)
                arrow.lineTo(tip, 0f)
                arrow.lineTo(base + halfBase, box.top)
            }
            Position.LEFT -> {
                arrow.moveTo(box.right, base - halfBase)
                arrow.lineTo(w.toFloat(), tip)
                arrow.lineTo(box.right, base + halfBase)
            }
            Position.RIGHT -> {
                arrow.moveTo(box.left, base - halfBase)
                arrow.lineTo(0f, tip)
                arrow.lineTo(box.left, base + halfBase)
            }
        }
        arrow.close()
        bubblePath.op(arrow, Path.Op.UNION)
    }

    private fun placeOnEdge(margin: Int, centre: Float, edgeLength: Int): Float = when {
        margin > 0 -> margin.toFloat()
        margin < 0 -> (edgeLength + margin).toFloat()
        else -> centre
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * The default entry and exit: a short fade.
     */
    private object FadeAnimation : Animation {
        override fun animateEnter(view: BubbleView) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start()
        }

        override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
            view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(animatorListener).start()
        }
    }

    private companion object {
        const val FADE_DURATION = 200L
    }
}
