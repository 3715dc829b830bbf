/*
 * Stand-in for Bornfight's utils library view helper com.bornfight.utils.views.VerticalOffsetDecoration
 * (not served by Maven Central). Only what the SDK calls: the (context, offset in dp, orientation)
 * constructor. It leaves an offset of that many dp between neighbouring items along the list's
 * orientation (RecyclerView.VERTICAL: below each item but the last; HORIZONTAL: after each item
 * but the last).
 */
package com.bornfight.utils.views

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalOffsetDecoration(
    context: Context,
    offsetDp: Float,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    private val offsetPx: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        offsetDp,
        context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        if (isLast) return
        if (orientation == RecyclerView.HORIZONTAL) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = offsetPx else outRect.right = offsetPx
        } else {
            outRect.bottom = offsetPx
        }
    }
}
