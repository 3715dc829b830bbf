/*
 * Shows a QR code built from a URL, with an optional caption, and loads the bitmap into the image
 * view through Coil with rounded corners. Corner radius, padding and default size come from
 * resources. setQrSize replaces the size that setQr uses, so it must be called before setQr to
 * affect the generated bitmap. hideText and qrPosition move the image and title by rewriting their
 * ConstraintLayout params.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPromotionQrBinding

internal class SLRQrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: SlrPromotionQrBinding

    private val qrCornerRadius = resources.getDimension(R.dimen.slr_qr_corner_radius)
    private val qrPadding = resources.getDimensionPixelSize(R.dimen.slr_qr_padding)
    /**
     * This is mutable because setQrSize overrides the resource default.
     */
    private var qrSize = resources.getDimensionPixelSize(R.dimen.slr_qr_size)

    init {
        binding = SlrPromotionQrBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * This resizes the image view only; a QR code that is already shown is not regenerated until
     * setQr runs again.
     */
    fun setQrSize(size: Int) {
        qrSize = size
        binding.slQrIV.layoutParams = (binding.slQrIV.layoutParams as LayoutParams).apply {
            width = size
            height = size
        }
    }

    /**
     * A null or empty url skips generation and hides this whole view, but the caption text is
     * still assigned.
     */
    fun setQr(url: String?, text: String?) {
        if (!url.isNullOrEmpty()) {
            val bitmap = createQrCode(url, qrSize, qrPadding)
            val loader = binding.slQrIV.context.imageLoader
            val request = ImageRequest.Builder(binding.slQrIV.context)
                .data(bitmap)
                .target(binding.slQrIV)
                .transformations(RoundedCornersTransformation(qrCornerRadius))
                .build()
            // The request is enqueued, so the image appears asynchronously after setQr returns.
            loader.enqueue(request)
        }
        binding.slQrTitleTV.text = text
        visibleIf(!url.isNullOrEmpty())
    }

    fun hideText() {
        binding.slQrTitleTV.gone()
        // With the title gone, the image's end is constrained to the parent end.
        binding.slQrIV.layoutParams = (binding.slQrIV.layoutParams as LayoutParams).apply {
            endToEnd = LayoutParams.PARENT_ID
        }
    }

    fun qrPosition(position: Position) {
        when (position) {
            // Start leaves the constraints as inflated from the layout.
            Position.Start -> Unit
            Position.End -> {
                binding.slQrIV.layoutParams =
                    (binding.slQrIV.layoutParams as LayoutParams).apply {
                        // The start constraint is cleared so the image is pulled to the parent
                        // end. The title is then anchored to the image's start and right-aligned.
                        startToStart = LayoutParams.UNSET
                        endToEnd = LayoutParams.PARENT_ID
                    }
                binding.slQrTitleTV.layoutParams =
                    (binding.slQrTitleTV.layoutParams as LayoutParams).apply {
                        startToEnd = LayoutParams.UNSET
                        endToStart = binding.slQrIV.id
                    }
                binding.slQrTitleTV.gravity = Gravity.END
            }

            Position.Center -> {
                binding.slQrIV.layoutParams =
                    (binding.slQrIV.layoutParams as LayoutParams).apply {
                        // Constraining both sides to the parent centers the image, and the title
                        // is hidden.
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                    }
                binding.slQrTitleTV.gone()
            }
        }
    }

    internal enum class Position {
        Start,
        End,
        Center
    }
}
