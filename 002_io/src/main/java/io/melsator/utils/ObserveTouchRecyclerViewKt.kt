/*
 * Turns the touch callback into a leftward swipe detector: a down event records the start point,
 * and up or cancel fires the swipe when the leftward travel beats both the threshold and the
 * vertical travel.
 */
@file:JvmName("ObserveTouchRecyclerViewKt")

package io.melsator.utils

import android.view.MotionEvent
import kotlin.math.abs

private const val SWIPE_THRESHOLD = 150

fun ObserveTouchRecyclerView.onSwipe(onSwipe: () -> Unit) {
    var prevX = 0f
    var prevY = 0f
    // Replaces any earlier onTouch callback, and each call keeps its own start point.
    onTouch = touch@{ event ->
        event ?: return@touch
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                prevY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val x = event.x
                val y = event.y
                val deltaX = prevX - x
                val deltaY = abs(y - prevY)
                // For example, a down at x 400 and an up at x 200 with 40 px of vertical drift
                // gives deltaX 200, which is above 150 and above 40, so the swipe fires.
                if (deltaX > SWIPE_THRESHOLD && deltaX > deltaY) {
                    onSwipe.invoke()
                }
                prevX = 0f
                prevY = 0f
            }
        }
    }
}
