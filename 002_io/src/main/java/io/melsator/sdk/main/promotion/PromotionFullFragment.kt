/*
 * Full-screen promotion overlay that plugs this layout's views into BasePromotionOverlay through
 * the overridden view getters. It also overrides the hooks for content, logo, QR filtering,
 * dragging and media sizing. The text hook copies banner text into the views, and the logo hook
 * loads the sponsor logo asynchronously with the shared Coil image loader. In landscape,
 * setupMediaContainer rebuilds constraints at runtime: SIDE_BY_SIDE sizes the media to a 16:9 box,
 * and PICTURE_IN_PICTURE fills the width beside the player with media and stacks the text and
 * buttons in a left column. Portrait keeps the XML layout unchanged.
 */
package io.melsator.sdk.main.promotion

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.navArgs
import coil.request.ImageRequest
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.screenWidth
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentPromotionFullBinding
import io.melsator.sdk.databinding.SlrPromotionButtonBinding
import io.melsator.sdk.databinding.SlrPromotionWhyAdBinding
import io.melsator.sdk.main.pNpPlayerWidth
import io.melsator.sdk.main.sideBySidePlayerWidth
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Sponsorship

internal class PromotionFullFragment : BasePromotionOverlay(R.layout.slr_fragment_promotion_full, SlrFragmentPromotionFullBinding::bind) {

    /**
     * Casts the base class's generic binding on every access, so it is only valid while the view
     * exists.
     */
    private val binding get() = getViewBinding() as SlrFragmentPromotionFullBinding

    /**
     * Navigation arguments for this destination, resolved lazily by the navArgs delegate.
     */
    val args: PromotionFullFragmentArgs by navArgs()

    override val slCloseImage: View get() = binding.slCloseImage
    override val slTimer: SLRPromotionTimerView get() = binding.slTimer
    override val slVideoView: SLRVideoView get() = binding.slVideoView
    /**
     * Getters typed as nullable map views that may be absent from some variants of this layout, so
     * the base class must handle null for them.
     */
    override val slVideoStatusView: MaterialTextView? get() = binding.slPlayerStatus?.slPlayerStatus
    override val slMediaContainer: SLRRoundedConstraintLayout get() = binding.slMediaContainer
    /**
     * Either root type is returned as a ConstraintLayout; the cast throws if the root is neither.
     */
    override val root: ConstraintLayout
        get() = binding.root.let { it as? SLRRoundedConstraintLayout ?: it as ConstraintLayout }
    override val slButtonsLayout: SlrPromotionButtonBinding get() = binding.slButtonsLayout
    override val slText: MaterialTextView get() = binding.slText
    override val slTitle: MaterialTextView? get() = binding.slTitle
    override val whyAdBinding: SlrPromotionWhyAdBinding get() = binding.slWhyAdLayout
    override val slWhyIv: AppCompatImageView get() = binding.slWhyIv
    override val slImageSponsored: AppCompatImageView get() = binding.slImageSponsored
    override val slImageSponsor: AppCompatImageView get() = binding.slImageSponsor
    override val slSponsorTV: MaterialTextView get() = binding.slSponsorTV
    override val slSponsoredTV: MaterialTextView? get() = binding.slSponsoredTV
    override val slDivider: View? get() = binding.slDivider
    override val slScroll: NestedScrollView? get() = binding.slScroll
    override val slImagePromotion: AppCompatImageView get() = binding.slImagePromotion
    /**
     * This layout has no separate text container, so the base class always receives null here.
     */
    override val slTextContainer: View? get() = null
    override val slQrView: SLRQrView? get() = binding.slQRView

    /**
     * QR filtering returns true only for BASIC buttons and false for every other button type.
     */
    override fun ButtonType.filterQR(): Boolean {
        return this == ButtonType.BASIC
    }

    /**
     * Dragging is allowed only when the caller enables it and the screen is portrait; landscape
     * always passes false.
     */
    override fun setOverlayDraggable(enable: Boolean) {
        super.setOverlayDraggable(enable && requireContext().isScreenPortrait())
    }

    /**
     * The banner title is written both to the sponsor label and, when the layout has one, to the
     * separate title view.
     */
    override fun setupContent(banner: Banner) {
        slSponsorTV.text = banner.title
        slText.text = banner.body
        binding.slTitle?.text = banner.title
    }

    /**
     * Only the sponsorship logo is used; logoMode and type do not affect the request here.
     */
    override fun setupLogo(logoMode: PromotionLogoMode, sponsorship: Sponsorship?, type: PromotionType) {
        val logoUrl: String? = sponsorship?.logo
        val context = slImageSponsor.context
        val engine = context.imageLoader()
        val request = ImageRequest.Builder(context)
            .data(logoUrl)
            .target(slImageSponsor)
            .build()

        // Loading is asynchronous, so slImageSponsor updates after this method returns.
        engine.enqueue(request)
    }

    override fun setupMediaContainer(type: PromotionType) {
        // Portrait returns before any change, so all the constraint edits below apply to landscape
        // only.
        if (requireContext().isScreenPortrait()) {
            return
        }
        val androidTv = requireContext().isAndroidTv()
        val sideBySideMargin =
            resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
        val sideBySidePadding =
            resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_vertical_margin)
        // The sponsored image gets the side-by-side start margin in every landscape type,
        // including types handled by the empty else branch.
        slImageSponsored.layoutParams =
            (slImageSponsored.layoutParams as ConstraintLayout.LayoutParams).also { it.marginStart = sideBySideMargin }
        when (type) {
            PromotionType.SIDE_BY_SIDE -> {
                slMediaContainer.layoutParams =
                    (slMediaContainer.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        val sideBySideWidth: Int = sideBySidePlayerWidth()
                        // 16:9 player size
                        val sideBySideHeight = sideBySideWidth / 16 * 9
                        params.height = sideBySideHeight
                        params.width = sideBySideWidth
                    }
                slText.layoutParams =
                    (slText.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.topMargin = 16f.dp
                    }
                // With no button, the text is anchored to the parent end instead of another view
                // and gets triple margins on both sides.
                if (viewModel.currentState.button?.buttonType == ButtonType.NO_BUTTON) {
                    slText.layoutParams =
                        (slText.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            params.endToStart = View.NO_ID
                            params.marginStart = 3 * sideBySideMargin
                            params.marginEnd = 3 * sideBySideMargin
                        }
                }
            }
            PromotionType.PICTURE_IN_PICTURE -> {
                // Android TV adds an extra top margin so the media and the left column sit lower
                // by the same amount.
                val topPaddingAndroidTv = run {
                    if (requireContext().isAndroidTv())
                        resources.getDimensionPixelSize(R.dimen.slr_promotion_picture_in_picture_top_margin)
                    else
                        0
                }
                val width: Int = pNpPlayerWidth()
                val rootWidth: Int = screenWidth()
                val paddingEnd = resources.getDimensionPixelSize(R.dimen.slr_video_margin)
                // The media fills what is left beside the player: rootWidth 1920, player 640,
                // margin 24 and paddingEnd 16 give 1920-640-48-16 = 1216 wide and 1216/16*9 = 684
                // high.
                val videoWidth =
                    rootWidth - width - (sideBySideMargin * 2) - paddingEnd
                val videoHeight = videoWidth / 16 * 9
                slMediaContainer.layoutParams =
                    (slMediaContainer.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.topMargin = sideBySidePadding+topPaddingAndroidTv
                        params.width = videoWidth
                        params.height = videoHeight
                        // A vertical bias of 0 pins the container to the top of its constrained
                        // space instead of centering it.
                        params.verticalBias = 0F
                    }
                // The logo moves to sit just after the sponsored image, vertically centered on it.
                slImageSponsor.layoutParams =
                    (slImageSponsor.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.startToStart = ConstraintLayout.LayoutParams.UNSET
                        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                        params.endToStart = ConstraintLayout.LayoutParams.UNSET
                        params.startToEnd = slImageSponsored.id
                        params.marginStart = 8f.dp
                        params.topMargin = 0
                        params.topToTop = slImageSponsored.id
                        params.bottomToBottom = slImageSponsored.id
                    }
                // The left column starts below a 16:9 block as wide as the player, plus the same
                // top padding used for the media: a 640 width gives 360 plus padding.
                val top = (width/16*9)+sideBySidePadding+topPaddingAndroidTv
                // Every horizontal and vertical anchor is cleared first, so no constraint left
                // over from the XML survives; each view is then pinned to the parent start at the
                // player width.
                listOf(
                    slSponsorTV,
                    slText,
                    slButtonsLayout.root,
                    slQrView
                ).forEach {
                    // The safe call skips slQrView when this layout has no QR view.
                    it?.apply {
                        layoutParams =
                            (layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                                params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                                params.endToStart = ConstraintLayout.LayoutParams.UNSET
                                params.startToEnd = ConstraintLayout.LayoutParams.UNSET
                                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                                params.marginEnd = 0
                                params.marginStart = sideBySideMargin
                                params.width = width
                            }
                    }
                }
                // The vertical chain is rebuilt in order: sponsor label from the parent top, text
                // below it, then the buttons and QR below the text.
                slSponsorTV.layoutParams =
                    (slSponsorTV.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.topMargin = top
                        params.marginStart = sideBySideMargin
                    }
                slSponsorTV.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                slText.layoutParams =
                    (slText.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.topToBottom = slSponsorTV.id
                        params.marginStart = sideBySideMargin
                        params.marginEnd = 8f.dp
                        params.width = width - 8f.dp
                    }
                slText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                // On TV the buttons follow the text 16dp below it. Elsewhere they are also tied to
                // the parent bottom, so ConstraintLayout centers them between the text and a 16dp
                // bottom margin.
                listOfNotNull(slButtonsLayout.root, slQrView).forEach { buttonView ->
                    buttonView.layoutParams =
                        (buttonView.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                            params.topToBottom = slText.id
                            params.topMargin = 16f.dp
                            params.width = width - 8f.dp
                            params.marginStart = sideBySideMargin
                            if (!androidTv) {
                                params.topMargin = 0
                                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                params.bottomMargin = 16f.dp
                            }
                        }
                }
            }
            else -> {}
        }
    }

}
