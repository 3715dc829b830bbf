/*
 * Detects a horizontal swipe from the x positions at touch down and touch up, and calls the
 * subclass's onSwipe only for leftward swipes longer than the threshold.
 */
package io.melsator.utils

import android.view.MotionEvent
import android.view.View

abstract class SwipeListener : View.OnTouchListener {
    private val SWIPE_THRESHOLD = 150
    private var x1 = 0f
    private var x2 = 0f


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> x1 = event.x
            MotionEvent.ACTION_UP -> {
                x2 = event.x
                val deltaX: Float = x2 - x1
                // For example, down at 400 and up at 200 give deltaX -200, which is past 150 and
                // leftward, so onSwipe fires.
                if (Math.abs(deltaX) > SWIPE_THRESHOLD) {
                    // Left swipe
                    if (x2 < x1) {
                        onSwipe()
                        x1 = 0f
                        x2 = 0f
                    }
                }
                // Every up event is consumed, even when no swipe fires.
                return true
            }
        }
        return false
    }

    abstract fun onSwipe()
}
