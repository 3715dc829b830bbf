package io.melsator.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.melsator.sdk.R

/**
 * FrameLayout that enforces its height to be equal to its width, with optional limitation.
 *
 * Corresponding XML attribute: slrMaxSquareSize
 */
internal class SLRSquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 0 means no upper limit. The value comes from slrMaxSquareSize.
     */
    private var maxSquareSize = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SLRSquareFrameLayout, 0, 0)
        maxSquareSize =
            typedArray.getDimensionPixelSize(R.styleable.SLRSquareFrameLayout_slrMaxSquareSize, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // An exact positive width always wins. For example, width EXACTLY 300 and height AT_MOST
        // 500 gives 300. Width AT_MOST 400 and height EXACTLY 250 gives 250.
        val finalSquareSize =
            if (widthMode == MeasureSpec.EXACTLY && widthSize > 0
                || (heightMode != MeasureSpec.EXACTLY || heightSize <= 0)
                && widthSize < heightSize
            ) {
                // If the width is fixed, or the height is not fixed and the width is smaller than
                // the height, use the width as the size.
                widthSize
            } else {
                // Otherwise use the height
                heightSize
            }
        // A cap applies only when it is positive. For example, a size of 600 with a max of 400
        // gives 400.
        val finalMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                if (maxSquareSize > 0) Math.min(finalSquareSize, maxSquareSize) else finalSquareSize,
                MeasureSpec.EXACTLY
            )
        // Both sides get the same EXACTLY spec, so the children are measured inside a square.
        super.onMeasure(finalMeasureSpec, finalMeasureSpec)
    }
}
