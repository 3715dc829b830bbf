/*
 * Extends BottomSheetBehavior so that, once init has registered its callback, each slide records
 * direction, offset and speed, and the callback reads them when the sheet starts settling to
 * either hide it or call expand. expand runs on the given coroutine scope and sets ignoreHidden
 * for 500 ms, during which setStateInternal drops any request for STATE_HIDDEN.
 * findScrollingChild, which the base class calls to locate the nested scroller, puts
 * nested-scrolling RecyclerViews and ViewPager2s into an ignore set. onInterceptTouchEvent then
 * declines gestures that start or move inside those views. from fetches the behaviour of a
 * CoordinatorLayout child.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IntDef
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.melsator.common.extensions.getRecyclerView
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The SDK's bottom sheet behaviour: flings hide or re-expand the sheet by speed and position,
 * touches inside registered views and nested lists are left to them, and hosts of the SDK's
 * sheets name its callback, states and constants through this class.
 */
open class SLRBottomSheetBehavior<V: View>
@JvmOverloads constructor(
    private val context: Context,
    attributeSet: AttributeSet?
) :
    BottomSheetBehavior<V>(context, attributeSet) {

    /**
     * Callback of the SDK's sheets; a BottomSheetBehavior callback.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    /**
     * The sheet states, as BottomSheetBehavior defines them.
     */
    @IntDef(
        STATE_EXPANDED, STATE_COLLAPSED, STATE_DRAGGING, STATE_SETTLING, STATE_HIDDEN, STATE_HALF_EXPANDED
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    /**
     * Tracking written by onSlide: down is true when the last slide lowered the offset, offset is
     * the last slideOffset, and speed is its change per millisecond since lastTime.
     */
    internal var down = false
    internal var offset = 0f
    internal var speed = 0f
    internal var lastTime = System.currentTimeMillis()
    /**
     * While true, setStateInternal ignores STATE_HIDDEN; only the expand coroutine sets it.
     */
    private var ignoreHidden = false
    /**
     * The running expand coroutine; expand and reset cancel it, so at most one guard window is
     * open.
     */
    private var job: Job? = null

    /**
     * When true, the next STATE_SETTLING is left to the base behaviour; the callback clears it on
     * expanded, hidden or collapsed.
     */
    var abortNextSettling = false

    /**
     * Makes the next drag start from offset 0 with no speed, and measures its first speed from
     * this moment.
     */
    private fun resetInternal() {
        down = false
        offset = 0f
        speed = 0f
        lastTime = System.currentTimeMillis()
    }

    /**
     * Must be called before flings are handled, because the callback it adds is what feeds the
     * tracking fields; calling it twice adds a second callback.
     */
    fun init(scope: CoroutineScope) {
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                down = slideOffset < offset
                // From 0.8 to 0.6 in 10 ms gives -0.02, whose size passes the 0.01 threshold used
                // when settling.
                speed = (slideOffset - offset) / (System.currentTimeMillis() - lastTime)
                lastTime = System.currentTimeMillis()
                offset = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Settling starts when the finger lifts, so the last recorded offset, speed and
                // direction decide the outcome.
                if (newState == STATE_SETTLING) {
                    if (!abortNextSettling) {
                        // Swiping down fast or past the middle hides the sheet, otherwise it snaps back open
                        if ((offset < 0.5 || abs(speed) > 0.01f) && down) {
                            setState(STATE_HIDDEN)
                        } else if (offset > 0.5 && offset < 1) {
                            // Also reached when moving down slowly above the middle: offset 0.7
                            // with speed 0.005 fails the hide test and re-expands. At exactly 0.5,
                            // or at 1, neither branch runs and the base settling stands.
                            expand(scope)
                        }
                    }
                } else if (newState == STATE_HIDDEN || newState == STATE_COLLAPSED) {
                    // A closed sheet gets fresh tracking for its next drag and re-enables the
                    // custom settling.
                    resetInternal()
                    abortNextSettling = false
                }
                if (newState == STATE_EXPANDED) {
                    abortNextSettling = false
                }
            }
        })
    }

    /**
     * Clears the guard and cancels any earlier expand before launching a new one, so an older
     * coroutine cannot end the new guard window early.
     */
    internal fun expand(scope: CoroutineScope) {
        ignoreHidden = false
        job?.cancel()
        job = scope.launch {
            // Ignore hidden state requests while the sheet settles back to expanded
            ignoreHidden = true
            // The state goes through the public setter and is also reported as STATE_EXPANDED
            // through setStateInternal directly.
            state = STATE_EXPANDED
            setStateInternal(STATE_EXPANDED)
            // For these 500 ms, hide requests are dropped.
            delay(500)
            ignoreHidden = false
        }
    }

    /**
     * Public counterpart of resetInternal that also ends any expand guard at once.
     */
    fun reset() {
        ignoreHidden = false
        job?.cancel()
        resetInternal()
    }

    /**
     * Only STATE_HIDDEN during the guard is dropped; every other state reaches the base class.
     */
    override fun setStateInternal(state: Int) {
        if (ignoreHidden && state == STATE_HIDDEN) {
            return
        }
        super.setStateInternal(state)
    }

    /**
     * Views whose touches are left to their own scrolling; as a set, adding the same view twice
     * keeps one entry.
     */
    private val nestedScrollingChildRefList = mutableSetOf<View>()

    fun addIgnoreView(view: View) {
        nestedScrollingChildRefList.add(view)
    }

    fun removeIgnoreView(view: View) {
        nestedScrollingChildRefList.remove(view)
    }

    /**
     * Hit-tests the coordinates saved at the last ACTION_DOWN, not those of the current event, so
     * a move is judged by where the gesture began.
     */
    private fun hasNestedScrollingChild(parent: CoordinatorLayout): Boolean {
        nestedScrollingChildRefList.forEach {
            if (parent.isPointInChildBounds(it, initialX, initialY)) return true
        }
        return false
    }

    private var initialY = 0
    private var initialX = 0

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // No gesture is taken while the sheet animates.
        if (state == STATE_SETTLING) {
            return false
        }
        // The base call runs first on every event, so its own drag tracking stays current even
        // when this method overrides its answer.
        val defaultResult = super.onInterceptTouchEvent(parent, child, event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialX = event.x.toInt()
            initialY = event.y.toInt()
            if (hasNestedScrollingChild(parent)) {
                return false
            }
            // activePointerId is set from the down event's pointer before the outside-of-child
            // test reads it.
            activePointerId = event.getPointerId(event.actionIndex)
            val outsideOfChild = activePointerId == -1 && child != null && !parent.isPointInChildBounds(
                child,
                initialX,
                initialY
            )
            if (!touchingScrollingChild && !outsideOfChild && defaultResult) {
                return true
            }
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (hasNestedScrollingChild(parent)) {
                return false
            }
            if (defaultResult) return true
        }
        // A vertical move that has left the sheet is taken once it passes the drag helper's touch
        // slop, measured from the down position, unless a drag is already running.
        if (event.action == MotionEvent.ACTION_MOVE &&
            child != null &&
            !parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt()) &&
            state != STATE_DRAGGING &&
            viewDragHelper != null &&
            abs(initialY - event.y) > viewDragHelper!!.touchSlop
        ) {
            return true
        }
        return false
    }

    /**
     * Held weakly so the behaviour does not keep a pager alive; it marks which pager already has
     * the page callback.
     */
    private var viewPager: WeakReference<View>? = null

    /**
     * For a pager, this follows the item view at the current page. Each nested-scrolling list or
     * pager it meets joins the ignore set while attached and is removed on detach.
     */
    override fun findScrollingChild(view: View?): View? {
        if (view == null) {
            return null
        }
        if (view is ViewPager2) {
            if (view != viewPager?.get()) {
                viewPager = WeakReference(view)
                // viewPagerPosition is the adapter position whose item view is searched below.
                viewPagerPosition = view.currentItem
                view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                    override fun onPageSelected(position: Int) {
                        viewPagerPosition = position
                        val child = findScrollingChild(view)
                        // On each page change the nested scroller is looked up again from the
                        // pager, so sheet drags follow the list of the visible page.
                        nestedScrollingChildRef = WeakReference(child)
                    }
                })
            }
            if (view.childCount == 0) {
                return null
            }
            val recycler = view.getRecyclerView()
            if (recycler != null && recycler.isNestedScrollingEnabled) {
                // The detach listener is added only on first registration, so repeated lookups
                // don't stack listeners.
                val alreadyAdded = view in nestedScrollingChildRefList
                addIgnoreView(view)
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (!alreadyAdded) view.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}

                        override fun onViewDetachedFromWindow(v: View) {
                            view.removeOnAttachStateChangeListener(this)
                            removeIgnoreView(view)
                        }

                    })
                } else {
                    // A detached pager is not kept in the ignore set.
                    removeIgnoreView(view)
                }
                val holder = recycler.findViewHolderForAdapterPosition(viewPagerPosition)
                // An item not yet laid out gives a null holder, and the recursive call then
                // returns null.
                return findScrollingChild(holder?.itemView)
            }
        }
        if (view is RecyclerView) {
            if (view.isNestedScrollingEnabled) {
                val alreadyAdded = view in nestedScrollingChildRefList
                addIgnoreView(view)
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (!alreadyAdded) view.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}

                        override fun onViewDetachedFromWindow(v: View) {
                            view.removeOnAttachStateChangeListener(this)
                            removeIgnoreView(view)
                        }

                    })
                } else {
                    removeIgnoreView(view)
                }
                val layoutManager = view.layoutManager
                // Empty or horizontal lists give no vertical scroller, but they stay in the ignore
                // set.
                if (view.childCount == 0 || (layoutManager is LinearLayoutManager && layoutManager.orientation == LinearLayoutManager.HORIZONTAL)) {
                    return null
                }
            }
        }
        // Views not handled above, including pagers and lists with nested scrolling off, go to the
        // base search.
        return super.findScrollingChild(view)
    }

    private var viewPagerPosition = 0

    companion object {
        const val STATE_DRAGGING = BottomSheetBehavior.STATE_DRAGGING
        const val STATE_SETTLING = BottomSheetBehavior.STATE_SETTLING
        const val STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED
        const val STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED
        const val STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN
        const val STATE_HALF_EXPANDED = BottomSheetBehavior.STATE_HALF_EXPANDED

        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): SLRBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior as? SLRBottomSheetBehavior<*>
                ?: throw IllegalArgumentException("The view is not associated with SLRBottomSheetBehavior")
            return behavior as SLRBottomSheetBehavior<V>
        }
    }
}
