/*
 * Function object that sets the Stream button ripple's visibility from a show flag and fragment
 * state, then asks the fragment to recheck its tooltips.
 */
package io.melsator.sdk.main

import io.melsator.common.extensions.visibleIf
import io.melsator.common.session.PromoTooltipType
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding

/**
 * Updates visibility for ripple effect related to the Stream button.
 */
internal class StreamBtnRippleVisibility(
    private val binding: SlrFragmentMelsaTorBinding,
    private val fragment: MelsaTorFragment
) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        // The ripple is visible only if show is true, a tooltip is currently visible and the promo
        // tooltip type is MAIN_MENU; a null tooltips handler counts as no tooltip.
        val isVisible = show &&
            fragment.tooltipsHandler?.isTooltipVisible() == true &&
            fragment.viewModel.getCurrentState().promoTooltipType == PromoTooltipType.MAIN_MENU

        binding.slStreamBtnRipple.visibleIf(isVisible)
        fragment.checkTooltipUpdates()
    }
}
