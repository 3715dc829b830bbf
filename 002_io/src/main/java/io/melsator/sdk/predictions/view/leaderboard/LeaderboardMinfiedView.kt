/*
 * Puts a PredictionsLeaderboardView inside a minified container and passes every
 * PredictionStateView call straight to that same view through delegation. Touches on the inner
 * layout go to a gesture detector, and a leftward fling calls close.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardMinifiedBinding
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionStateView

@SuppressLint("ClickableViewAccessibility")
class LeaderboardMinfiedView @JvmOverloads constructor(
    view: PredictionsLeaderboardView,
    val close: () -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionStateView by view {

    private val binding = SlrPredictionsLeaderboardMinifiedBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * onDown returns true so the detector keeps getting the rest of the gesture. Without this,
     * onFling would never be reached.
     */
    val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // A fling to the left closes the view
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Only the sign of velocityX is checked. A fling with velocityX -300 and velocityY
            // 2000 still closes the view, while any rightward fling is ignored.
            if (velocityX < 0) {
                close()
                return true
            }
            return false
        }
    })

    init {
        // The wrapped view is added to the inner layout and made to fill it.
        binding.slrMainPredictionLayout.addView(view)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        // The listener returns the detector's result, so the layout consumes the gestures that the
        // detector accepts.
        binding.slrMainPredictionLayout.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }
}
