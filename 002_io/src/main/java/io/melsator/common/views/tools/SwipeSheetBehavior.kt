package io.melsator.common.views.tools

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * A side sheet: the sheet of the landscape overlays, which the user swipes sideways instead of
 * down. It has the bottom sheet's states and callbacks, turned on their side: expanded, the
 * sheet stands where its CoordinatorLayout lays it out; collapsed, it is pushed towards its [side]
 * edge until only [getPeekHeight] pixels of it show (none when the peek height is automatic);
 * hidden (when hideable), it is pushed off entirely. Slide offsets run from 1 (expanded) to 0
 * (collapsed) and below 0 towards hidden, as for a bottom sheet.
 *
 * Touches that start on the views whose ids are given to [addViewIdsIgnore] are left to them, so a
 * horizontally scrolling list or tab bar in the sheet still scrolls.
 */
class SwipeSheetBehavior<V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SLRBottomSheetBehavior<V>(context, attrs) {

    /**
     * true: the sheet stands at its parent's start edge and swipes towards it; false: the end edge.
     */
    var side: Boolean = true
        @JvmName("assignSide")
        set(value) {
            field = value
            viewRef?.get()?.requestLayout()
        }

    /**
     * The drag helper of the laid out sheet; null before its first layout.
     */
    var mViewDragHelper: ViewDragHelper? = null
        private set

    private var currentState = BottomSheetBehavior.STATE_COLLAPSED
    private var targetState = BottomSheetBehavior.STATE_COLLAPSED
    private var viewRef: WeakReference<V>? = null
    private var parentRef: WeakReference<CoordinatorLayout>? = null
    private val callbacks = mutableListOf<BottomSheetBehavior.BottomSheetCallback>()
    private val ignoredViewIds = mutableSetOf<Int>()
    private var ignoreGesture = false
    private var expandedLeft = 0

    fun setSide(isStart: Boolean) {
        side = isStart
    }

    fun addViewIdsIgnore(ids: List<Int>) {
        ignoredViewIds.addAll(ids)
    }

    override fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    override fun removeBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        callbacks.remove(callback)
    }

    override fun getState(): Int = currentState

    /**
     * Moves the sheet to a resting state, sliding it there once it is laid out. Dragging and
     * settling are not states one can ask for, and hidden only when the sheet is hideable.
     */
    override fun setState(state: Int) {
        if (state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) return
        if (state == BottomSheetBehavior.STATE_HIDDEN && !isHideable) return
        val finalState = if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) BottomSheetBehavior.STATE_EXPANDED else state
        val child = viewRef?.get()
        val helper = mViewDragHelper
        if (child == null || helper == null) {
            targetState = finalState
            currentState = finalState
            return
        }
        settle(child, finalState)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        viewRef = WeakReference(child)
        parentRef = WeakReference(parent)
        if (mViewDragHelper == null) {
            mViewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        expandedLeft = child.left
        // While settling the helper moves the sheet; otherwise it rests where its state puts it.
        val restingState = if (currentState == BottomSheetBehavior.STATE_SETTLING || currentState == BottomSheetBehavior.STATE_DRAGGING) targetState else currentState
        ViewCompat.offsetLeftAndRight(child, leftFor(child, restingState) - child.left)
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val helper = mViewDragHelper ?: return false
        if (!child.isShown) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            ignoreGesture = !parent.isPointInChildBounds(child, x, y) || isOnIgnoredView(child, event)
            if (ignoreGesture) {
                helper.cancel()
            }
        }
        if (ignoreGesture) {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                ignoreGesture = false
            }
            return false
        }
        return helper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val helper = mViewDragHelper ?: return false
        if (!child.isShown || ignoreGesture) return false
        helper.processTouchEvent(event)
        return currentState == BottomSheetBehavior.STATE_DRAGGING || helper.capturedView != null
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = false

    private val dragCallback = object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            child === viewRef?.get() && currentState != BottomSheetBehavior.STATE_SETTLING && isDraggable

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val far = leftFor(child, if (isHideable) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED)
            return left.coerceIn(minOf(expandedLeft, far), maxOf(expandedLeft, far))
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun getViewHorizontalDragRange(child: View): Int = child.width

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING && isDraggable) {
                updateState(BottomSheetBehavior.STATE_DRAGGING)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchSlide(changedView)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Velocity towards the sheet's own edge, where it goes when collapsed or hidden.
            val towardsEdge = if (edgeIsLeft(releasedChild)) -xvel else xvel
            val collapsedLeft = leftFor(releasedChild, BottomSheetBehavior.STATE_COLLAPSED)
            val left = releasedChild.left
            val target = when {
                towardsEdge > FLING_VELOCITY ->
                    if (isHideable && isPast(releasedChild, left, collapsedLeft)) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED
                towardsEdge < -FLING_VELOCITY -> BottomSheetBehavior.STATE_EXPANDED
                isHideable && isPast(releasedChild, left, collapsedLeft) -> BottomSheetBehavior.STATE_HIDDEN
                abs(left - expandedLeft) < abs(left - collapsedLeft) -> BottomSheetBehavior.STATE_EXPANDED
                else -> BottomSheetBehavior.STATE_COLLAPSED
            }
            targetState = target
            if (mViewDragHelper?.settleCapturedViewAt(leftFor(releasedChild, target), releasedChild.top) == true) {
                updateState(BottomSheetBehavior.STATE_SETTLING)
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, target))
            } else {
                updateState(target)
            }
        }
    }

    private fun settle(child: V, state: Int) {
        targetState = state
        val helper = mViewDragHelper ?: return
        if (helper.smoothSlideViewTo(child, leftFor(child, state), child.top)) {
            updateState(BottomSheetBehavior.STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            updateState(state)
        }
    }

    private inner class SettleRunnable(private val view: View, private val state: Int) : Runnable {
        override fun run() {
            if (mViewDragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(view, this)
            } else if (currentState == BottomSheetBehavior.STATE_SETTLING) {
                updateState(state)
            }
        }
    }

    private fun updateState(state: Int) {
        if (currentState == state) return
        currentState = state
        val sheet = viewRef?.get() ?: return
        callbacks.toList().forEach { it.onStateChanged(sheet, state) }
    }

    private fun dispatchSlide(sheet: View) {
        val collapsedLeft = leftFor(sheet, BottomSheetBehavior.STATE_COLLAPSED)
        val hiddenLeft = leftFor(sheet, BottomSheetBehavior.STATE_HIDDEN)
        val left = sheet.left
        val offset = when {
            left == expandedLeft -> 1f
            isPast(sheet, left, collapsedLeft) -> {
                val range = (hiddenLeft - collapsedLeft).toFloat()
                if (range == 0f) 0f else -(left - collapsedLeft) / range
            }
            else -> {
                val range = (collapsedLeft - expandedLeft).toFloat()
                if (range == 0f) 1f else (collapsedLeft - left) / range
            }
        }
        callbacks.toList().forEach { it.onSlide(sheet, offset) }
    }

    /**
     * Left position of the sheet in [state]: expanded where laid out, collapsed with the peek
     * showing, hidden past its edge.
     */
    private fun leftFor(child: View, state: Int): Int {
        val width = child.width
        val peek = peekHeight.coerceIn(0, width)
        val shift = when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> width - peek
            BottomSheetBehavior.STATE_HIDDEN -> width
            else -> 0
        }
        return if (edgeIsLeft(child)) expandedLeft - shift else expandedLeft + shift
    }

    /**
     * Whether [left] lies beyond [collapsedLeft], on the hidden side.
     */
    private fun isPast(child: View, left: Int, collapsedLeft: Int): Boolean =
        if (edgeIsLeft(child)) left < collapsedLeft else left > collapsedLeft

    private fun edgeIsLeft(child: View): Boolean {
        val rtl = ViewCompat.getLayoutDirection(parentRef?.get() ?: child) == ViewCompat.LAYOUT_DIRECTION_RTL
        return side != rtl
    }

    private fun isOnIgnoredView(child: View, event: MotionEvent): Boolean {
        if (ignoredViewIds.isEmpty()) return false
        val parent = parentRef?.get() ?: return false
        val location = IntArray(2).also { parent.getLocationOnScreen(it) }
        val x = location[0] + event.x.toInt()
        val y = location[1] + event.y.toInt()
        val rect = Rect()
        return ignoredViewIds.any { id ->
            val view = child.findViewById<View>(id) ?: return@any false
            if (!view.isShown) return@any false
            val viewLocation = IntArray(2).also { view.getLocationOnScreen(it) }
            rect.set(viewLocation[0], viewLocation[1], viewLocation[0] + view.width, viewLocation[1] + view.height)
            rect.contains(x, y)
        }
    }

    companion object {
        /** Pixels per second past which a release counts as a fling. */
        private const val FLING_VELOCITY = 500f

        /**
         * The SwipeSheetBehavior of [view], which must be a CoordinatorLayout child that has one.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): SwipeSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? SwipeSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with SwipeSheetBehavior")
        }
    }
}
