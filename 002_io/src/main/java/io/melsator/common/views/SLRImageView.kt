package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The promotion image of a notification; its scale type follows the promotion's image settings.
 */
class SLRImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageScaleType(scale: ScaleType) {
        scaleType = scale
    }
}
