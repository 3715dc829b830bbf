/*
 * Shows a speech-bubble tooltip inside a parent ViewGroup, anchored either to a view or to a fixed
 * rectangle. The companion factories wrap the anchor in a TooltipTarget, and each fluent setter
 * forwards a style value to the BubbleView and returns the same builder so calls can chain. show()
 * adds the bubble to the parent, then on the first pre-draw pass turns the target's global rect
 * into parent coordinates and passes it to BubbleView.setup. A view target inside a
 * NestedScrollView gets a scroll listener that moves the bubble, and close() clears that listener.
 */
package io.melsator.common.views.tooltips

import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Paint.Style.STROKE
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.NestedScrollView

class BubbleViewTooltip private constructor(
    private val viewGroup: ViewGroup,
    private val target: TooltipTarget,
) {

    companion object {
        fun on(view: View, parentView: ViewGroup): BubbleViewTooltip {
            return BubbleViewTooltip(parentView, ViewTarget(view))
        }

        fun on(rect: Rect, parentView: ViewGroup): BubbleViewTooltip {
            return BubbleViewTooltip(parentView, RectTarget(rect))
        }
    }

    private val bubbleView = BubbleView(viewGroup.context)

    /**
     * Looked up once, at construction; a RectTarget always yields null, so a rectangle anchor
     * never follows scrolling.
     */
    private val scrollParent: NestedScrollView? = target.getScrollParent()

    /**
     * The shift uses the scroll delta, so scrolling from 100 to 140 moves the bubble up by 40 px;
     * the listener replaces any listener already set on that scroll view.
     */
    init {
        // Keep the bubble next to its target while the scroll parent scrolls
        scrollParent?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            bubbleView.translationY = bubbleView.translationY - (scrollY - oldScrollY).toFloat()
        })
    }

    fun position(position: BubbleView.Position): BubbleViewTooltip {
        bubbleView.position = position
        return this
    }

    fun customView(customView: View, width: Int = WRAP_CONTENT, height: Int = WRAP_CONTENT): BubbleViewTooltip {
        bubbleView.setCustomView(customView, width, height)
        return this
    }

    fun updateCustomView(update: (View) -> Unit) {
        bubbleView.updateCustomView(update)
    }

    fun arrowWidth(arrowWidth: Int): BubbleViewTooltip {
        bubbleView.arrowWidth = arrowWidth
        return this
    }

    fun arrowHeight(arrowHeight: Int): BubbleViewTooltip {
        bubbleView.arrowHeight = arrowHeight
        return this
    }

    fun arrowSourceMargin(arrowSourceMargin: Int): BubbleViewTooltip {
        bubbleView.arrowSourceMargin = arrowSourceMargin
        return this
    }

    fun arrowTargetMargin(arrowTargetMargin: Int): BubbleViewTooltip {
        bubbleView.arrowTargetMargin = arrowTargetMargin
        return this
    }

    fun show(): BubbleView {
        // Added with wrap_content so the bubble measures itself; the one-shot pre-draw listener
        // then runs after layout, when its size is known.
        viewGroup.addView(bubbleView, WRAP_CONTENT, WRAP_CONTENT)
        // Once laid out, place the bubble using the target rect translated into the parent's coordinates
        OneShotPreDrawListener.add(bubbleView) {
            // For a RectTarget this is the caller's own Rect, so the lines below change it in
            // place.
            val visibleRect = target.getVisibleRect()
            val parentRect = Rect()
            val globalOffset = Point()
            // Besides filling parentRect, this writes the parent's global origin into
            // globalOffset, which is subtracted from each edge below.
            viewGroup.getGlobalVisibleRect(parentRect, globalOffset)
            // The left edge comes from the target's screen x rather than its clipped visible left;
            // for example, a target at screen x 50 in a parent whose origin is at x 20 gives left
            // 30.
            visibleRect.left = target.getLocationOnScreen() - globalOffset.x
            visibleRect.right = visibleRect.right - globalOffset.x
            visibleRect.top = visibleRect.top - globalOffset.y
            visibleRect.bottom = visibleRect.bottom - globalOffset.y
            bubbleView.setup(visibleRect)
        }
        return bubbleView
    }

    fun close(onAnimationEnd: (() -> Unit)? = null) {
        // With a callback, the bubble closes through BubbleView.close, which is handed that
        // callback; with none it is closed immediately.
        onAnimationEnd?.let { bubbleView.close(it) } ?: bubbleView.closeNow()
        // The typed null cast picks NestedScrollView's own listener overload.
        scrollParent?.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }

    fun color(color: Int): BubbleViewTooltip {
        bubbleView.color(color)
        return this
    }

    fun color(paint: Paint): BubbleViewTooltip {
        bubbleView.setPaint(paint)
        return this
    }

    /**
     * Sides left out are reset to 0 instead of keeping earlier values.
     */
    fun padding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): BubbleViewTooltip {
        bubbleView.tlPaddingLeft = left
        bubbleView.tlPaddingTop = top
        bubbleView.tlPaddingRight = right
        bubbleView.tlPaddingBottom = bottom
        return this
    }

    fun animation(tooltipAnimation: BubbleView.Animation) : BubbleViewTooltip {
        bubbleView.tooltipAnimation = tooltipAnimation
        return this
    }

    fun corner(corner: Int): BubbleViewTooltip {
        bubbleView.corner = corner
        return this
    }

    fun distanceWithView(distance: Int): BubbleViewTooltip {
        bubbleView.distanceWithView = distance
        return this
    }

    /**
     * Builds an anti-aliased stroke paint, so only the bubble outline is drawn with this color and
     * width.
     */
    fun border(color: Int, width: Float): BubbleViewTooltip {
        bubbleView.setBorderPaint(Paint(ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.style = STROKE
            this.strokeWidth = width
        })
        return this
    }

    /**
     * getVisibleRect is read as global coordinates, getLocationOnScreen supplies the left x, and
     * getScrollParent decides whether scroll tracking is set up.
     */
    interface TooltipTarget {

        fun getVisibleRect(): Rect

        fun getLocationOnScreen(): Int

        fun getScrollParent(): NestedScrollView?
    }

    /**
     * The rectangle is taken to be in global coordinates already.
     */
    private data class RectTarget(
        private val rect: Rect
    ) : TooltipTarget {

        override fun getVisibleRect(): Rect {
            return rect
        }

        override fun getLocationOnScreen(): Int {
            return rect.left
        }

        override fun getScrollParent(): NestedScrollView? {
            return null
        }
    }

    private data class ViewTarget(
        private val view: View,
    ) : TooltipTarget {

        override fun getVisibleRect(): Rect {
            return Rect().also {
                view.getGlobalVisibleRect(it)
            }
        }

        override fun getLocationOnScreen(): Int {
            val positions = IntArray(2)
            view.getLocationOnScreen(positions)
            // Index 0 of the filled array is the x coordinate.
            return positions[0]
        }

        override fun getScrollParent(): NestedScrollView? {
            return findScrollParent(view)
        }

        /**
         * Walks up the parents recursively and stops at the first NestedScrollView; a parent that
         * is not a View, or a null parent, ends the search with null.
         */
        private fun findScrollParent(view: View): NestedScrollView? {
            return when (val it = view.parent) {
                is NestedScrollView -> {
                    it
                }

                is View -> {
                    findScrollParent(it)
                }

                else -> {
                    null
                }
            }
        }
    }
}
