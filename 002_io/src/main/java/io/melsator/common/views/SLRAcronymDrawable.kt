package io.melsator.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import io.melsator.sdk.R

/**
 * A round placeholder avatar: the name's initials (at most two) in white on a circle. The circle's
 * colour is picked from the name, so one name always gets the same colour. The text height is the
 * drawable's height divided by [textSizeRatio].
 */
class SLRAcronymDrawable @JvmOverloads constructor(
    name: String,
    context: Context? = null,
    private val textSizeRatio: Float = DEFAULT_TEXT_SIZE_RATIO
) : Drawable() {

    private val acronym: String = name.trim()
        .split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { it.first().uppercaseChar().toString() }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = COLORS[Math.floorMod(name.hashCode(), COLORS.size)]
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context?.let { ContextCompat.getColor(it, R.color.slr_white) } ?: WHITE
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint)
        if (acronym.isEmpty()) return
        textPaint.textSize = b.height() / textSizeRatio
        // Centres the text box vertically on the circle's centre.
        val y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(acronym, b.exactCenterX(), y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circlePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DEFAULT_TEXT_SIZE_RATIO = 2.5f
        const val WHITE = 0xFFFFFFFF.toInt()
        val COLORS = intArrayOf(
            0xFF2F6FED.toInt(), 0xFF2EB85C.toInt(), 0xFFFF8A00.toInt(),
            0xFF8E5CF7.toInt(), 0xFF14B8A6.toInt(), 0xFFE53935.toInt()
        )
    }
}
