/*
 * Stand-in for the fading-edge layout library (com.bosphere.fadingedgelayout, not served by Maven
 * Central). The SDK's layouts only place it around scrolling content, so it is a FrameLayout that
 * fades its content out towards its top and bottom edges over a fixed length.
 */
package com.bosphere.fadingedgelayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fadeLength = FADE_LENGTH_DP * resources.displayMetrics.density
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.dispatchDraw(canvas)
        val length = minOf(fadeLength, h / 2f)
        // Erases the content more and more towards each edge.
        fadePaint.shader = LinearGradient(0f, 0f, 0f, length, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, length, fadePaint)
        fadePaint.shader = LinearGradient(0f, h - length, 0f, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, h - length, w, h, fadePaint)
        canvas.restoreToCount(layer)
    }

    private companion object {
        const val FADE_LENGTH_DP = 16f
    }
}
