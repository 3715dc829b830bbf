/*
 * Supplies the views of the promotion layout to BasePromotionOverlay, which drives their content.
 * Each override maps a base property to a binding view. Nullable ones mirror views the generated
 * binding types as optional, so the base must handle them being absent. onCreate passes the
 * navigation overlay mode to the shared view model before any view exists. setupContent adds one
 * rule on top of the base: the IAB11 family shows no title or text.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.navArgs
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.extensions.gone
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding
import io.melsator.sdk.databinding.SlrPromotionButtonBinding
import io.melsator.sdk.databinding.SlrPromotionWhyAdBinding
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.PromotionType

internal class PromotionFragment : BasePromotionOverlay(
    R.layout.slr_fragment_promotion,
    SlrFragmentPromotionBinding::bind
) {

    /**
     * Casts the base class's generic binding to this layout's binding; it is only valid while the
     * view exists.
     */
    private val binding get() = viewBinding as SlrFragmentPromotionBinding

    override val slCloseImage: View
        get() = binding.slCloseImage

    override val slTimer: SLRPromotionTimerView
        get() = binding.slTimer

    override val slVideoView: SLRVideoView
        get() = binding.slVideoView

    override val slVideoStatusView: MaterialTextView?
        get() = binding.slPlayerStatus?.slPlayerStatus

    override val slMediaContainer: SLRRoundedConstraintLayout
        get() = binding.slMediaContainer

    override val root: SLRRoundedConstraintLayout
        get() = binding.root

    override val slButtonsLayout: SlrPromotionButtonBinding
        get() = binding.slButtonsLayout

    override val slText: MaterialTextView
        get() = binding.slText

    override val slTitle: MaterialTextView
        get() = binding.slTitle

    override val whyAdBinding: SlrPromotionWhyAdBinding
        get() = binding.slWhyAdLayout

    override val slWhyIv: AppCompatImageView
        get() = binding.slWhyIv

    override val slImageSponsored: AppCompatImageView?
        get() = binding.slImageSponsored

    override val slImageSponsor: AppCompatImageView
        get() = binding.slImageSponsor

    override val slSponsorTV: MaterialTextView
        get() = binding.slSponsorTV

    override val slSponsoredTV: MaterialTextView
        get() = binding.slSponsoredTV

    override val slDivider: View
        get() = binding.slDivider

    override val slScroll: View?
        get() = binding.slScroll

    override val slImagePromotion: AppCompatImageView
        get() = binding.slImagePromotion

    override val slTextContainer: View?
        get() = binding.slTextContainer

    override val slQrView: SLRQrView?
        get() = binding.slQRView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs reads this fragment's arguments; the overlay mode is set in onCreate so the view
        // model holds it before the view is bound.
        val args by navArgs<PromotionFragmentArgs>()
        viewModel.setOverlayMode(args.overlayMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the image returned by the base class's addADImage in adSponsoredIV for later use
        // by the overlay.
        adSponsoredIV = addADImage()

    }

    override fun setupContent(banner: Banner) {
        // The base fills in the banner content first, so the hiding below overrides whatever it
        // set.
        super.setupContent(banner)
        val promotionType = viewModel.currentState.promotionType
        when (promotionType) {
            // For example, IAB11_LBAR hides both the title and the text, while any other type
            // keeps the base layout unchanged.
            PromotionType.IAB11, PromotionType.IAB11_LBAR, PromotionType.IAB11_SIDEBAR -> {

                slTitle.gone()
                slText.gone()

            }

            else -> {}
        }
    }

}
