/*
 * The timer and "to win" badge of a question: a ring that empties as the answer time runs out,
 * with the seconds left inside it, and beside it the points the answer wins. animateResult turns
 * the points into the points won (or none) once the answer is settled.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R

class PredictionsToWinPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val circle = TimerCircleView(context)
    private val texts = LinearLayout(context).apply { orientation = VERTICAL }
    private val toWinTextView = TextView(context).apply { textSize = 11f }
    private val pointsTextView = TextView(context).apply { textSize = 14f }

    /**
     * Runs after the four child views above are built, since property initializers and init blocks
     * run in source order.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The ring is a 36dp square with an 8dp gap before the texts.
        val size = getDp(36f)
        addView(circle, LayoutParams(size, size).apply { marginEnd = getDp(8f) })
        texts.addView(toWinTextView)
        texts.addView(pointsTextView)
        addView(texts, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * GONE rather than INVISIBLE, so the texts move to the start of the row when the ring is
     * hidden.
     */
    var timerVisible: Boolean = false
        set(value) {
            field = value
            circle.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** The seconds shown inside the ring. */
    var circleNumber: Int = 0
        set(value) {
            field = value
            circle.number = value
        }

    var toWinVisible: Boolean = false
        set(value) {
            field = value
            texts.visibility = if (value) View.VISIBLE else View.GONE
        }

    var toWinText: String = ""
        set(value) {
            field = value
            toWinTextView.text = value
        }

    var pointsText: String = ""
        set(value) {
            field = value
            pointsTextView.text = value
        }

    /**
     * Starts as the text view's own colour; the setter does not run for this initial value.
     */
    var pointsTextColor: Int = pointsTextView.currentTextColor
        set(value) {
            field = value
            pointsTextView.setTextColor(value)
        }

    /** How full the ring is (0..100) and its colour. */
    fun setCirclePrc(percent: Int, color: Int) {
        // Out-of-range values are clamped, e.g. 130 draws a full ring and -5 an empty one.
        circle.percent = percent.coerceIn(0, 100)
        circle.color = color
    }

    /** Shows the points won: toWin for a right answer, none for a wrong one. */
    fun animateResult(result: Boolean, toWin: Int) {
        timerVisible = false
        toWinVisible = true
        // For example, result true with toWin 50 shows the win label and 50 points; result false
        // shows the to-win label, 0 points and the zero-points colour. A right answer keeps
        // whatever colour the points already had.
        toWinText = resources.getString(if (result) R.string.slr_predictions_result_win else R.string.slr_predictions_to_win)
        pointsText = resources.getString(R.string.slr_predictions_to_win_points, if (result) toWin else 0)
        if (!result) pointsTextColor = ContextCompat.getColor(context, R.color.slr_predictions_zero_points)
        // The points start at 60% size and grow to full size over 300 ms.
        pointsTextView.scaleX = 0.6f
        pointsTextView.scaleY = 0.6f
        pointsTextView.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    private class TimerCircleView(context: Context) : View(context) {
        /**
         * The ring is 3dp thick; bounds are inset by this width so the stroke, drawn centred on
         * the oval, stays inside the view.
         */
        private val stroke = getDp(3f).toFloat()
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke }
        private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // A grey track at alpha 51 of 255 (about 20%) shows the full circle behind the
            // coloured arc.
            style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.argb(51, 128, 128, 128)
        }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = getDp(12f).toFloat() }
        private val bounds = RectF()

        /**
         * Each setter invalidates, so any change redraws the ring.
         */
        var percent = 100
            set(value) { field = value; invalidate() }
        var color = Color.BLUE
            set(value) { field = value; invalidate() }
        var number = 0
            set(value) { field = value; invalidate() }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            bounds.set(stroke, stroke, width - stroke, height - stroke)
            canvas.drawOval(bounds, track)
            ring.color = color
            // The arc starts at 12 o'clock (-90°) and sweeps clockwise; percent 25 gives a 90°
            // sweep.
            canvas.drawArc(bounds, -90f, 360f * percent / 100f, false, ring)
            text.color = color
            // Ascent is negative and descent positive, so subtracting their mean centres the
            // digits vertically; for example, ascent -11 and descent 3 put the baseline 4px below
            // the centre.
            canvas.drawText(number.toString(), width / 2f, height / 2f - (text.ascent() + text.descent()) / 2, text)
        }
    }
}
