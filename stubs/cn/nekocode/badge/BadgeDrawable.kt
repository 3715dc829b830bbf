/*
 * Stand-in for the badge drawable library (cn.nekocode.badge, served by JitPack only). Only what
 * io.melsator.common.views.NotificationBadge calls: the Builder with type, padding, text size,
 * colours, corner radius, number or text, and build(). The drawable really draws the badge: a
 * circle with the number (a plain dot when the text size is 0) or a rounded pill with the text.
 */
package cn.nekocode.badge

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.ceil
import kotlin.math.max

class BadgeDrawable private constructor(private val config: Builder) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = config.badgeColor
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = config.textColor
        textSize = config.textSize
        textAlign = Paint.Align.CENTER
    }

    private val text: String = when (config.type) {
        TYPE_ONLY_ONE_TEXT -> config.text1
        else -> if (config.textSize > 0f) config.number.toString() else ""
    }

    private val textWidth = if (text.isEmpty()) 0f else textPaint.measureText(text)
    private val textHeight = if (text.isEmpty()) 0f else textPaint.descent() - textPaint.ascent()

    override fun getIntrinsicWidth(): Int {
        val contentWidth = ceil(config.paddingLeft + textWidth + config.paddingRight).toInt()
        return if (config.type == TYPE_NUMBER) max(contentWidth, intrinsicHeight) else contentWidth
    }

    override fun getIntrinsicHeight(): Int =
        ceil(config.paddingTop + textHeight + config.paddingBottom).toInt()

    override fun draw(canvas: Canvas) {
        val bounds = RectF(bounds)
        if (config.type == TYPE_NUMBER) {
            val radius = minOf(bounds.width(), bounds.height()) / 2f
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillPaint)
        } else {
            val radius = if (config.cornerRadius > 0f) config.cornerRadius else bounds.height() / 2f
            canvas.drawRoundRect(bounds, radius, radius, fillPaint)
        }
        if (text.isNotEmpty()) {
            // Centres the text box vertically.
            val y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, bounds.centerX(), y, textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        internal var type = TYPE_NUMBER
        internal var paddingLeft = 0f
        internal var paddingTop = 0f
        internal var paddingRight = 0f
        internal var paddingBottom = 0f
        internal var paddingCenter = 0f
        internal var textSize = 0f
        internal var badgeColor = 0
        internal var textColor = 0
        internal var cornerRadius = 0f
        internal var number = 0
        internal var text1 = ""

        fun type(type: Int) = apply { this.type = type }

        /**
         * Space around the text; center is the gap between two texts, which these badges never
         * have.
         */
        fun padding(left: Float, top: Float, right: Float, bottom: Float, center: Float) = apply {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
            paddingCenter = center
        }

        fun textSize(size: Float) = apply { textSize = size }

        fun badgeColor(color: Int) = apply { badgeColor = color }

        fun textColor(color: Int) = apply { textColor = color }

        fun cornerRadius(radius: Float) = apply { cornerRadius = radius }

        fun number(number: Int) = apply { this.number = number }

        fun text1(text: String) = apply { text1 = text }

        fun build(): BadgeDrawable = BadgeDrawable(this)
    }

    companion object {
        const val TYPE_NUMBER = 1
        const val TYPE_ONLY_ONE_TEXT = 2
    }
}
