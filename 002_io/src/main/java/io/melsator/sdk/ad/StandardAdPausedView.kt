/*
 * Shows a paused standard ad by filling an inflated layout from a StandardAd. setupView first
 * undoes any earlier image-only hiding. It then sets the title, text and sponsor area by logo
 * mode. Next it applies media format, QR, button and media content in that order. The image-only
 * branch hides the text and media views and sets a flag, so the next setupView restores them.
 * Media sizing is posted so measured widths are available, and its block runs after setupView
 * returns.
 */
package io.melsator.sdk.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import coil3.request.ImageRequest
import coil3.request.target
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.R
import io.melsator.sdk.ad.model.AdUi.MediaContent
import io.melsator.sdk.ad.model.QR
import io.melsator.sdk.ad.model.StandardAd
import io.melsator.sdk.ad.model.toUi
import io.melsator.sdk.databinding.SlrStandardAdPausedViewBinding
import io.melsator.sdk.main.promotion.SendToButton
import io.melsator.sdk.main.promotion.getVideoHeightStatus
import io.melsator.sdk.model.games.MediaFormat
import io.melsator.sdk.model.games.PromotionLogoMode

class StandardAdPausedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent puts the layout's views inside this view as soon as it is
     * built.
     */
    val binding: SlrStandardAdPausedViewBinding = SlrStandardAdPausedViewBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Lets restoreImageOnlyViews skip work unless setupImageOnlyView actually hid views since the
     * last restore.
     */
    private var isImageOnlyApplied = false

    private fun setupImageOnlyView() {
        isImageOnlyApplied = true
        with(binding) {
            (imageOnlyHiddenViews() + listOf(slMediaContainer.root)).forEach { it.invisible() }
        }
    }

    /**
     * setupView calls this first, so the visibility calls that follow take precedence over the
     * blanket visible() here.
     */
    private fun restoreImageOnlyViews() {
        if (!isImageOnlyApplied) return
        isImageOnlyApplied = false
        with(binding) {
            (imageOnlyHiddenViews() + listOf(slMediaContainer.root)).forEach { it.visible() }
        }
    }

    /**
     * One list is shared by hide and restore, so both always touch the same views.
     */
    private fun imageOnlyHiddenViews(): List<View> = with(binding) {
        listOf(
            slImageSponsor,
            slSponsorTV,
            slSponsoredTV,
            slImageSponsored,
            slTitle,
            slText,
            slDivider,
        )
    }

    private fun loadSponsor(url: String) {
        with(binding.slImageSponsor) {
            context.imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .target(this)
                    .build()
            )
        }
    }

    /**
     * The setup@ label lets the ImageOnly branch return from the whole block, which skips the
     * text-container bias change below.
     */
    fun setupView(ad: StandardAd) = with(binding) setup@{
        restoreImageOnlyViews()
        slTitle.text = ad.title
        slTitle.visibleIf(!ad.title.isNullOrBlank())
        slText.text = ad.text
        slText.visibleIf(!ad.text.isNullOrBlank())
        when (ad.logoMode) {
            PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT -> {
                slImageSponsor.visible()
                slSponsorTV.visible()
                loadSponsor(ad.sponsorLogoUrl)
                slSponsorTV.text = ad.sponsorText
            }

            // Center mode resizes the logo to a fixed dimension height with wrap-content width and
            // hides both sponsor texts.
            PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER -> {
                slImageSponsor.visible()
                slImageSponsor.apply {
                    layoutParams = (layoutParams as LayoutParams).apply {
                        height = this@StandardAdPausedView.resources.getDimensionPixelSize(R.dimen.slr_ad_sponsor_logo_center)
                        width = LayoutParams.WRAP_CONTENT
                    }
                }
                loadSponsor(ad.sponsorLogoUrl)
                slSponsorTV.gone()
                slSponsoredTV.gone()
            }

            else -> {
                slImageSponsor.gone()
                slSponsorTV.gone()
                slSponsoredTV.gone()
            }
        }
        setupMediaFormat(ad.mediaFormat)
        setupQr(ad.QR)
        setButton(ad.button)
        with(ad.mediaContent) {
            when (this) {
                is MediaContent.Image -> setupImage(this)
                is MediaContent.Video -> setupVideo(this)
                is MediaContent.ImageOnly -> return@setup setupImageOnlyView()
            }
        }
        // When either the QR or the button is missing, the text sits higher. For formats other
        // than F1_1 and F2_1, the posted block in setupMediaFormat runs later, and its 0.3 bias
        // replaces this 0.1.
        if (ad.QR == null || ad.button == null) {
            slTextContainer.apply {
                layoutParams = (layoutParams as LayoutParams).apply {
                    verticalBias = 0.1F
                }
            }
        }
    }

    fun setButton(button: SendToButton?) {
        binding.slButtonsLayout.slSTB.apply {
            // The text is set only for a non-null button, but visibility is updated in both cases.
            button?.let { setButtonText(it) }
            visibleIf(button != null)
        }
    }

    fun setButtonSuccess(isSuccess: Boolean) = with(binding) {
        slButtonsLayout.slSTB.setButtonVisible(isSuccess)
    }

    /**
     * A Small QR uses the small size dimension and a Big QR uses the full-bleed one; a null QR
     * only hides the view.
     */
    fun setupQr(qr: QR?) = with(binding.slQRView) {
        qr?.apply {
            setQrSize(
                resources.getDimensionPixelSize(
                    when (size) {
                        QR.Size.Small -> R.dimen.slr_qr_small_size
                        QR.Size.Big -> R.dimen.slr_full_bleed_qr_size
                    }
                )
            )
            qrPosition(position.toUi())
            setQr(url, text)
        }
        visibleIf(qr != null)
    }

    fun setupMediaFormat(format: MediaFormat?) {
        binding.slMediaContainer.root.visible()
        // Posting waits until layout has run, so the widths read below are measured values rather
        // than 0.
        binding.slMediaContainer.root.post {
            with(binding.slMediaContainer.root) {
                layoutParams = (layoutParams as LayoutParams)
                    .apply {
                        when (format) {
                            MediaFormat.F1_1 -> {
                                // Square format: the parent width minus two 32dp margins plus
                                // getVideoHeightStatus, so a 1000px parent gives 1000 - 2·(32F.dp)
                                // + status. If the parent isn't a View, runCatching falls back to
                                // 0.
                                height = runCatching { (this@StandardAdPausedView.parent as View).width - 32F.dp * 2  + getVideoHeightStatus(binding.root.context) }.getOrDefault(0)
                                // The "H,1:1" ratio makes ConstraintLayout size the height from
                                // the width. Title and text are hidden to make room.
                                dimensionRatio = "H,1:1"
                                binding.slText.gone()
                                binding.slTitle.gone()
                            }
                            MediaFormat.F2_1 -> {
                                // Wide format: half this view's width plus 4dp and the status
                                // height, so a 1000px view gives 500 + 4F.dp + status.
                                height = runCatching{ this@StandardAdPausedView.width / 2 + 4F.dp + getVideoHeightStatus(binding.root.context) }.getOrDefault(0)
                            }
                            else -> {
                                // Null or any other format drops the media container and places
                                // the text container at bias 0.3.
                                binding.slTextContainer
                                    .apply {
                                        layoutParams = (layoutParams as LayoutParams).apply {
                                            verticalBias = 0.3F
                                        }
                                    }
                                binding.slMediaContainer.root.gone()
                        } }
                    }
            }
        }
    }

    /**
     * Loads the image URL into the image view through Coil's enqueue, shows it, and hides the
     * video view.
     */
    fun setupImage(content: MediaContent.Image) = with(binding) {
        slMediaContainer.slImageView
            .apply {
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(content.url)
                        .target(this)
                        .build()
                )
            }.visible()
        slMediaContainer.slVideoView.gone()
    }

    fun setupVideo(content: MediaContent.Video) = binding.slMediaContainer.setVideo(content)

    fun setupPlayerControlsView(state: VideoPlayControlsState) = binding
        .slMediaContainer.slVideoView.setupView(state)
}
