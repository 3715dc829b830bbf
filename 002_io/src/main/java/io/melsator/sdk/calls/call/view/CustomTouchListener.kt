/*
 * Turns raw touches into a long tap after 500 ms held still, relative moves and a release. Each
 * event goes to consumeTouch first, and returning true keeps the gesture's later events coming.
 */
package io.melsator.sdk.calls.call.view

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class CustomTouchListener : View.OnTouchListener {
    private val LONG_PRESS_DELAY = 500L
    private val handler = Handler()
    private var prevX: Float = 0F
    private var prevY: Float = 0F
    private var longPresPrevX: Float = 0F
    private var longPresPrevY: Float = 0F
    /**
     * Cancelled on release, or once the finger strays 20 pixels on either axis from the down
     * point.
     */
    val onLongPress = Runnable {
        onLongTap(longPresPrevX, longPresPrevY)
    }


    override fun onTouch(view: View, event: MotionEvent): Boolean {
        consumeTouch(view, event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                prevY = event.y
                longPresPrevX = event.x
                longPresPrevY = event.y

                handler.postDelayed(onLongPress, LONG_PRESS_DELAY)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(onLongPress)

                // Reports the last accepted position, not the up event's own coordinates.
                onUp(prevX, prevY)
                prevX = 0F
                prevY = 0F
                longPresPrevY = 0F
                longPresPrevX = 0F
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(longPresPrevX - event.x) >= 20 || abs(longPresPrevY - event.y) >= 20) {
                    handler.removeCallbacks(onLongPress)
                }

                // Distance is previous minus current. Down at x=100 and a move to 90 gives 10;
                // while onMove returns false the base stays at 100, so a later move to 85 gives
                // 15.
                val prevX = prevX - event.x
                val prevY = prevY - event.y
                if (onMove(prevX, prevY)) {
                    this.prevX = event.x
                    this.prevY = event.y
                }
            }
            else -> {
            }
        }
        return true
    }

    abstract fun onUp(x: Float, y: Float)
    abstract fun onLongTap(x: Float, y: Float)
    abstract fun onMove(distX: Float, distY: Float): Boolean
    abstract fun consumeTouch(view: View, event: MotionEvent)

}
