/*
 * Fills a promotion popup binding from PromotionOptions. It first adjusts the card's constraints
 * for the promotion type, then loads the sponsor logo and name and wires the call-to-action and
 * close buttons. Last, it shows either a video or a rounded static image. The call-to-action label
 * and color come from the main banner, falling back to additionalBanner when the banner's value is
 * null or empty. A video controller and lifecycle observer are returned only when the video URL is
 * non-empty and the media provider yields a player factory; otherwise the result is null.
 */
package io.melsator.sdk.main.popup

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.melsator.interactive.common.PromotionType
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.SLRVideoView
import io.melsator.common.views.video.setup
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.databinding.SlrPromotionPopupBinding
import io.melsator.sdk.model.games.PromotionOptions
import jp.wasabeef.transformers.coil.RoundedCornersTransformation

object PromotionViewBinder {

    private fun setupVideoView(
        videoView: SLRVideoView,
        video: SLRVideo,
        isFullScreen: Boolean,
        mediaProvider: MediaProvider?,
        expandBlock: () -> Unit,
    ): Pair<SLRVideoController, DefaultLifecycleObserver>? {
        // Both the provider and the factory it creates must be non-null; otherwise the expand
        // button gets no listener and null is returned.
        val videoFactory = mediaProvider?.createVideoPlayer(video)
        if (mediaProvider != null && videoFactory != null) {
            videoView.expandButton.setOnClickListener { expandBlock() }
            return videoView.setup(
                video.thumbnail,
                videoFactory,
                mediaProvider,
                isFullScreen
            )
        }
        return null
    }

    private fun getButtonColor(options: PromotionOptions): String? {
        var color: String? = null
        // Example: a banner color of "" with an additionalBanner color of "#FF0000" gives
        // "#FF0000"; if neither is set, the result is null.
        if (options.banner.ctaButton.color.isNullOrEmpty()) {
            color = options.additionalBanner?.ctaButton?.color
        } else {
            color = options.banner.ctaButton.color
        }
        return color
    }

    private fun getButtonText(options: PromotionOptions): String? {
        var text: String? = null
        if (options.banner.ctaButton.label.isNullOrEmpty()) {
            text = options.additionalBanner?.ctaButton?.label
        } else {
            text = options.banner.ctaButton.label
        }
        return text
    }

    private fun ImageView.loadRounded(imageUrl: String) {
        // The request is queued asynchronously into this ImageView, with corners rounded by 8 dp
        // converted to pixels.
        context.imageLoader().enqueue(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .transformations(RoundedCornersTransformation(getDp(8f)))
                .build()
        )
    }

    fun SlrPromotionPopupBinding.bindPromotionView(
        options: PromotionOptions,
        isFullScreen: Boolean,
        mediaProvider: MediaProvider?,
        expandBlock: () -> Unit,
        actionBlock: () -> Unit,
        closeBlock: () -> Unit,
    ): Pair<SLRVideoController, DefaultLifecycleObserver>? {
        val video = options.video
        // The params are mutated in place and then reassigned below so the card is laid out
        // again.
        val params = slCardView.layoutParams as ConstraintLayout.LayoutParams
        // The IAB11 types pin the card's bottom to the top of the button and hide the body text.
        // The IAB21 types size the card's width from its height at a 1:2 ratio and show the banner
        // body. Any other type leaves the constraints unchanged.
        when (options.type) {
            PromotionType.PROMOTION_TYPE_INGAME_IAB11,
            PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR -> {
                params.bottomToTop = slButton.id
                slText.gone()
            }

            PromotionType.PROMOTION_TYPE_INGAME_IAB21,
            PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR -> {
                params.dimensionRatio = "W,1:2"
                slText.text = options.banner.body
            }

            else -> {}
        }
        slCardView.layoutParams = params
        slCardView.visible()
        slImageSponsor.apply {
            val logo = options.sponsorship.logo
            context.imageLoader()
                .enqueue(ImageRequest.Builder(context).data(logo).target(this).build())
        }
        slTitle.text = options.sponsorship.name
        slButton.setButton(options) { actionBlock() }
        slCloseImage.setOnClickListener { closeBlock() }
        // The video path hides the static image and styles the video view like the rounded image:
        // 8 dp corners, zoom resize and a center-cropped thumbnail.
        return if (!video.url.isNullOrEmpty()) {
            slImagePromotion.gone()
            slVideoView.setCornerRadius(getDp(8f))
            slVideoView.playerView?.setResizeMode(SLRVideoPlayerView.ResizeMode.ZOOM)
            slVideoView.centerCropThumbnail()
            setupVideoView(slVideoView, video, isFullScreen, mediaProvider, expandBlock)
        } else {
            slVideoView.gone()
            slImagePromotion.loadRounded(options.banner.imageUrl)
            null
        }
    }

    fun MaterialButton.setButton(options: PromotionOptions, block: () -> Unit) {
        // Visibility follows the same label as the text, which may come from
        // additionalBanner.
        visibility = if (getButtonText(options).isNullOrEmpty()) View.GONE else View.VISIBLE
        text = getButtonText(options)
        val color = getButtonColor(options)
        if (!color.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a malformed hex value. When no color is given, the button keeps its default
            // background.
            val buttonColor = Color.parseColor(color)
            setBackgroundColor(buttonColor)
        }
        setOnClickListener { block() }
    }
}
