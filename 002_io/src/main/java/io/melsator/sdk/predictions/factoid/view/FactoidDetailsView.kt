/*
 * Inflates a vertical factoid details layout and exposes its media container, video, image, title,
 * description, button and share views as lazy properties backed by the binding. Setup runs once in
 * init: the media container gets a 16:9 ratio and rounded corners, and the video thumbnail is
 * center-cropped. Callers fill in the exposed views themselves.
 */
package io.melsator.sdk.predictions.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.dp
import io.melsator.common.views.AspectRatioRoundedFrameLayout
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.databinding.SlrFactoidDetailsViewBinding

class FactoidDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated children directly to this layout.
     */
    private val binding = SlrFactoidDetailsViewBinding.inflate(LayoutInflater.from(context), this)

    val slMediaContainer: AspectRatioRoundedFrameLayout by lazy { binding.slMediaContainer }
    /**
     * Internal, unlike the other views, so only this module can reach the video view.
     */
    internal val slVideoView: SLRVideoView by lazy { binding.slVideoView }
    val slImageView: ShapeableImageView by lazy { binding.slImageView }
    val slTitleTV: AppCompatTextView by lazy { binding.slTitleTV }
    val slDescriptionTV: AppCompatTextView by lazy { binding.slDescriptionTV }
    val slButton: AppCompatButton by lazy { binding.slButton }
    val slShareTV: AppCompatTextView by lazy { binding.slShareTV }

    init {
        orientation = VERTICAL
        // 16:9
        slMediaContainer.setAspectRatio(16.0 / 9.0)
        // dp yields a whole pixel count, so the 2dp radius is rounded before conversion to float.
        slMediaContainer.setCornerRadius(2f.dp.toFloat())
        slVideoView.centerCropThumbnail()
    }

}
