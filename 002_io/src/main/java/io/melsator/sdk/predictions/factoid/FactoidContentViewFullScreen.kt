package io.melsator.sdk.predictions.factoid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrFactoidContentViewFullscreenBinding

/**
 * The full-screen form of [FactoidContentView]: image, small icon, title and video.
 */
internal class FactoidContentViewFullScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the merge layout's children straight into this view.
     */
    private val binding = SlrFactoidContentViewFullscreenBinding.inflate(LayoutInflater.from(context), this)
}
