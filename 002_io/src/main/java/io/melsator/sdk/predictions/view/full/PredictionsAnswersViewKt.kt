/*
 * Spaces a two-column answer grid: even positions sit on the left and odd positions on the right.
 * Each side of the column gap gets half of horizontalSpace.
 */
package io.melsator.sdk.predictions.view.full

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.games.question.view.addItemDecoration

internal fun RecyclerView.setSpaceBox(horizontalSpace: Int, verticalSpace: Int) {
    addItemDecoration { outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State ->
        recyclerView.adapter?.also {adapter ->
            val position = recyclerView.getChildAdapterPosition(view)

            when (position % 2) {
                0 -> outRect.right = horizontalSpace / 2
                1 -> outRect.left = horizontalSpace / 2
            }

            // Only rows below itemCount / 2 get a bottom gap. With 5 items, rows 0 and 1 get it
            // but the lone item 4 doesn't; with 4 items, both rows get it.
            if (position / 2 < adapter.itemCount/2) {
                outRect.bottom = verticalSpace
            }
            // Centre a lone item in the last row
            if (position == adapter.itemCount-1 && position % 2 == 0 && position > 1) {
                // The shift is half a cell plus half the gap: a width of 300 and a gap of 48 give
                // a left inset of 174. The position > 1 check leaves a single-item list alone.
                outRect.left = (view.width + horizontalSpace) / 2
            }
        }
    }
}
