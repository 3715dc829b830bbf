/*
 * A callback that reports an ad-banner-shown analytics event through the overlay's view model each
 * time it is invoked.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.analytics.CommonKind

private class BannerShownTrigger(
    private val overlay: BasePromotionOverlay
) : () -> Unit {
    override fun invoke() {
        overlay.viewModel.triggerEvent(CommonKind.AD_BANNER_SHOWN)
    }
}
