/*
 * The behaviour of the SDK's overlay sheets in portrait. Besides the SDK bottom sheet it can be
 * expandable: the sheet then rests half-expanded with its top expandableOffset below the top of
 * its parent (the height the host keeps for its player) and expands to the full height. While it
 * is outer-locked, touches outside the sheet are held back from the views below it.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.lang.ref.WeakReference

class PortraitOverlayBehavior<V : View> @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SLRBottomSheetBehavior<V>(context, attributeSet) {

    private var isExpandable = false
    private var expandableOffset = 0
    private var isOuterLocked = false
    private var sheet: WeakReference<V>? = null

    /**
     * The sheet's top within its parent, in pixels; 0 before it is laid out.
     */
    val bottomSheetTopOffset: Int
        get() = sheet?.get()?.top ?: 0

    fun setExpandable(expandable: Boolean) {
        isExpandable = expandable
        sheet?.get()?.requestLayout()
    }

    /**
     * How far below its parent's top the sheet's top rests when half expanded.
     */
    fun setExpandableOffset(offset: Int) {
        expandableOffset = offset
        sheet?.get()?.requestLayout()
    }

    fun setOuterLocked(locked: Boolean) {
        isOuterLocked = locked
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        sheet = WeakReference(child)
        if (isExpandable && expandableOffset > 0 && parent.height > expandableOffset) {
            halfExpandedRatio = (parent.height - expandableOffset).toFloat() / parent.height
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (isOuterLocked && !parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
            return true
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): PortraitOverlayBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? PortraitOverlayBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with PortraitOverlayBehavior")
        }
    }
}
