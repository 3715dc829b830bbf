/*
 * Clips everything its children draw to a circle centred in the view, with the image view coming
 * from the layout inflated into it. Assigning radius triggers a redraw, and each draw rebuilds the
 * clip circle from the current size, so a resize needs no extra call.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrCircleImageViewBinding

/**
 * Custom circle image view.
 */
internal class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrCircleImageViewBinding.inflate(
        LayoutInflater.from(context),
        this)

    val imageView: ImageView
            by lazy { binding.slImage }

    /** If null, half of the view width is used as the clip circle radius. */
    var radius: Float? = null
        set(value) {
            field = value
            // Redraws so that the next dispatchDraw uses the new radius.
            invalidate()
        }

    private val path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // Integer division: a width of 101 gives a radius of 50f, so with a shorter height the top
        // and bottom are cropped.
        val radius = this.radius ?: (width / 2).toFloat()

        // The path is reused every frame; without reset, each draw would add another circle to it.
        path.reset()
        path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)

        // Restoring to the saved count removes the clip before any later drawing on the same
        // canvas.
        val saveCount = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
