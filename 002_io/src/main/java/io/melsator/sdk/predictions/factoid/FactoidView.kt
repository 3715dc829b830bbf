/*
 * Turns a view into a side swipe sheet that opens expanded and calls doOnClose when the sheet is
 * hidden or collapsed.
 */
package io.melsator.sdk.predictions.factoid

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.common.extensions.expand
import io.melsator.common.views.tools.SwipeSheetBehavior

internal fun View.setSwipeSheetBehaviour(doOnClose: () -> Unit) {
    val swipeSheetBehavior = SwipeSheetBehavior.from(this)
    swipeSheetBehavior.side = true
    swipeSheetBehavior.expand()
    swipeSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Both hidden and collapsed count as closed, so a swipe that settles collapsed
                // also closes the popup. Expanded, dragging and settling states are ignored, as
                // are slide offsets.
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> doOnClose()
                BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.STATE_DRAGGING,
                BottomSheetBehavior.STATE_SETTLING -> Unit
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    })
}
