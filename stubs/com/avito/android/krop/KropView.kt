/*
 * Stand-in for com.avito.android.krop.KropView (Avito's "krop" image cropping view, not served by
 * Maven Central). Only the members the SDK calls: setBitmap and croppedBitmap. The view shows the
 * bitmap scaled to cover its square viewport, lets the user drag and pinch it, and croppedBitmap
 * cuts out the part of the bitmap that lies under the viewport.
 */
package com.avito.android.krop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The viewport is always a square of VIEWPORT_RATIO of the smaller side, shaded outside an oval in
 * a fixed colour. attrs only reach FrameLayout, so krop's own layout attributes for aspect,
 * offset, overlay colour and shape, which the library's view reads, have no effect here.
 */
class KropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    /** Bitmap pixels to view pixels. */
    private val imageMatrix = Matrix()
    private val viewport = RectF()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepViewportCovered()
            invalidate()
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        fitBitmap()
        invalidate()
    }

    /**
     * The part of the bitmap under the square viewport, or null when no bitmap is set or the
     * view has not been laid out.
     */
    val croppedBitmap: Bitmap?
        get() {
            val source = bitmap ?: return null
            if (viewport.isEmpty) return null
            val inverse = Matrix()
            if (!imageMatrix.invert(inverse)) return null
            val area = RectF(viewport)
            inverse.mapRect(area)
            val left = max(0, area.left.roundToInt())
            val top = max(0, area.top.roundToInt())
            val right = min(source.width, area.right.roundToInt())
            val bottom = min(source.height, area.bottom.roundToInt())
            if (right <= left || bottom <= top) return null
            return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitBitmap()
    }

    private fun fitBitmap() {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        val side = min(width, height) * VIEWPORT_RATIO
        viewport.set((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f)
        val scale = max(side / source.width, side / source.height)
        imageMatrix.reset()
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(
            viewport.centerX() - source.width * scale / 2f,
            viewport.centerY() - source.height * scale / 2f,
        )
    }

    /** Keeps the image under the whole viewport: no empty corner can be cropped. */
    private fun keepViewportCovered() {
        val source = bitmap ?: return
        val mapped = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        imageMatrix.mapRect(mapped)
        if (mapped.width() < viewport.width() || mapped.height() < viewport.height()) {
            val grow = max(viewport.width() / mapped.width(), viewport.height() / mapped.height())
            imageMatrix.postScale(grow, grow, viewport.centerX(), viewport.centerY())
            imageMatrix.mapRect(mapped.apply { set(0f, 0f, source.width.toFloat(), source.height.toFloat()) })
        }
        var dx = 0f
        var dy = 0f
        if (mapped.left > viewport.left) dx = viewport.left - mapped.left
        if (mapped.right < viewport.right) dx = viewport.right - mapped.right
        if (mapped.top > viewport.top) dy = viewport.top - mapped.top
        if (mapped.bottom < viewport.bottom) dy = viewport.bottom - mapped.bottom
        imageMatrix.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                keepViewportCovered()
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, imageMatrix, bitmapPaint)
        val shade = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addOval(viewport, Path.Direction.CW)
        }
        canvas.drawPath(shade, shadePaint)
    }

    private companion object {
        const val VIEWPORT_RATIO = 0.9f
    }
}
