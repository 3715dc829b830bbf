/*
 * Lets the user drag a view up or down with a finger, keeping the view at the same offset from the
 * finger as when the touch began. On release, a touch shorter than 100 ms counts as a click when
 * onClick is set. Otherwise, a drag of more than 90 px in either direction fades the view out and
 * slides it, then calls dismissBlock.
 */
package io.melsator.sdk.main.popup

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal class PromotionTouchListener(
    val viewToMove: View,
    val dismissBlock: () -> Unit,
    val onClick: (() -> Unit)? = null,
) :
    View.OnTouchListener {
    private var dY = 0f
    private var y1 = 0f
    private var y2 = 0f

    private val swipeThreshold = 90.0f
    private val clickThreshold = 100L
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // dY is the view's offset from the finger, so MOVE keeps the view under the same
                // grip point instead of jumping. y1 is the start position for the swipe test.
                dY = viewToMove.y - motionEvent.rawY
                y1 = viewToMove.y
            }

            MotionEvent.ACTION_MOVE -> viewToMove.y = motionEvent.rawY + dY
            MotionEvent.ACTION_UP -> {
                y2 = viewToMove.y
                // A fast tap counts as a click however far the view moved, and the swipe checks
                // are skipped.
                if (onClick != null && motionEvent.eventTime - motionEvent.downTime < clickThreshold) {
                    onClick.invoke()
                    return false
                } else if (y2 < y1 && abs(abs(y2) - abs(y1)) > swipeThreshold) {
                    viewToMove.animate().alpha(0f).translationY(viewToMove.translationY - 70)
                        .setDuration(200).withEndAction { dismissBlock() }.start()
                } else if (y1 < y2 && abs(abs(y1) - abs(y2)) > swipeThreshold) {
                    viewToMove.animate().alpha(0f).translationY(viewToMove.translationY + 70)
                        .setDuration(200).withEndAction { dismissBlock() }.start()
                }
            }
        }
        // Returning true consumes the gesture, so MOVE and UP events keep arriving.
        return true
    }
}
