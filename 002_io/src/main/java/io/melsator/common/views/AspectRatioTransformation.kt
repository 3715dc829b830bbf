package io.melsator.common.views

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.graphics.applyCanvas
import coil3.size.Dimension
import coil3.size.Size
import coil3.transform.Transformation

/**
 * A transformation that preserves the bitmap's aspect ratio and
 * constrains it to a fixed size. The final bitmap will be always
 * the provided size. The image will be scaled uniformly to fill
 * either the width or height of the target bitmap size.
 */
class AspectRatioTransformation: Transformation() {

    override val cacheKey: String = "AspectRatioTransformation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Non-pixel dimensions fall back to 1 px.
        val wPx = if (size.width is Dimension.Pixels) (size.width as Dimension.Pixels).px else 1
        val hPx = if (size.height is Dimension.Pixels) (size.height as Dimension.Pixels).px else 1

        val ratio = input.width.toFloat() / input.height
        // Wider than 16:9 fits the height, otherwise the width. With a 1600x900 target, a
        // 2000x1000 input gives 1800x900 and a 1000x1000 input gives 1600x1600.
        val (height, width) = if (ratio > (16f / 9f)) {
            hPx to (hPx * ratio).toInt()
        } else {
            (wPx / ratio).toInt() to wPx
        }
        // The output always has the target size and the input's config.
        return Bitmap.createBitmap(wPx, hPx, input.config!!).applyCanvas {
            drawBitmap(
                input,
                Rect(0, 0, input.width, input.height),
                Rect(0, 0, width, height).apply {
                    // Centers the scaled image. A negative offset crops evenly, for example -100
                    // on each side for the 1800-wide case.
                    offset(
                        (wPx - width) / 2, (hPx - height) / 2
                    )
                },
                null
            )
        }
    }
}
