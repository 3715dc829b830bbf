/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): a RecyclerView showing its items as a stack of cards (laid out by a
 * CardStackLayoutManager). The top card follows a drag in the manager's directions and is thrown out
 * when the drag passes the swipe threshold, or goes back otherwise; swipe() throws it out as the
 * manager's swipe setting says. When a throw ends, the listener hears onCardDisappeared and then
 * onCardSwiped; a throw whose card leaves the adapter meanwhile ends without them.
 */
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var dragDirection: Direction? = null
    private var dragRatio = 0f

    init {
        // The cards' own translations show the stack; item animations would move them too.
        itemAnimator = null
    }

    private val stackManager: CardStackLayoutManager?
        get() = layoutManager as? CardStackLayoutManager

    /** Throws the top card out as the layout manager's swipe setting says. */
    fun swipe() {
        val manager = stackManager ?: return
        val view = manager.topView ?: return
        if (manager.movingView != null || view === manager.swipedView) return
        val setting = manager.swipeAnimationSetting
        throwOut(manager, view, setting.direction, setting.duration.toLong(), setting.interpolator)
    }

    private fun throwOut(
        manager: CardStackLayoutManager,
        view: View,
        direction: Direction,
        duration: Long,
        interpolator: Interpolator?
    ) {
        manager.movingView = view
        manager.onTopViewReplaced = {
            view.animate().cancel()
            manager.movingView = null
            manager.onTopViewReplaced = null
        }
        val animator = view.animate().setDuration(duration)
        if (interpolator != null) animator.setInterpolator(interpolator)
        when (direction) {
            Direction.Left -> animator.translationX(-(width + view.width).toFloat())
            Direction.Right -> animator.translationX((width + view.width).toFloat())
            Direction.Top -> animator.translationY(-(height + view.height).toFloat())
            Direction.Bottom -> animator.translationY((height + view.height).toFloat())
        }
        animator.withEndAction {
            manager.movingView = null
            manager.onTopViewReplaced = null
            manager.swipedView = view
            manager.listener.onCardDisappeared(view, 0)
            manager.listener.onCardSwiped(direction)
        }.start()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val manager = stackManager ?: return super.onInterceptTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && manager.topView != null && manager.movingView == null &&
                    manager.topView !== manager.swipedView &&
                    directionOf(manager, event.x - downX, event.y - downY, touchSlop.toFloat()) != null
                ) {
                    dragging = true
                    manager.movingView = manager.topView
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val manager = stackManager
        if (event == null || manager == null || !dragging) return super.onTouchEvent(event)
        val view = manager.movingView ?: return super.onTouchEvent(event)
        val dx = event.x - downX
        val dy = event.y - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                dragDirection = directionOf(manager, dx, dy, 0f)
                val vertical = dragDirection == Direction.Top || dragDirection == Direction.Bottom
                if (vertical) view.translationY = dy else view.translationX = dx
                val size = if (vertical) view.height else view.width
                dragRatio = if (size > 0) minOf(1f, abs(if (vertical) dy else dx) / size) else 0f
                manager.listener.onCardDragging(dragDirection, dragRatio)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val direction = dragDirection
                if (event.actionMasked == MotionEvent.ACTION_UP && direction != null &&
                    dragRatio >= manager.swipeThreshold
                ) {
                    throwOut(manager, view, direction, manager.swipeAnimationSetting.duration.toLong(), null)
                } else {
                    manager.movingView = null
                    view.animate().translationX(0f).translationY(0f).setDuration(CANCEL_DURATION).start()
                    manager.listener.onCardCanceled()
                }
                dragDirection = null
                dragRatio = 0f
            }
        }
        return true
    }

    /** The allowed direction of a move by (dx, dy) longer than [slop], or null. */
    private fun directionOf(manager: CardStackLayoutManager, dx: Float, dy: Float, slop: Float): Direction? {
        val direction = if (abs(dy) >= abs(dx)) {
            if (abs(dy) <= slop) return null
            if (dy < 0) Direction.Top else Direction.Bottom
        } else {
            if (abs(dx) <= slop || !manager.canScrollHorizontal) return null
            if (dx < 0) Direction.Left else Direction.Right
        }
        return direction.takeIf { it in manager.directions }
    }

    private companion object {
        const val CANCEL_DURATION = 150L
    }
}
