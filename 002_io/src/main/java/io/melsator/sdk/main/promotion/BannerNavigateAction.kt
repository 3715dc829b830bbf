/*
 * A banner click handler. It first records an ad-banner-navigated event. It then opens the
 * banner's URL in a popup and gives that popup a ClosePromotionAfterPopup callback, which closes
 * the promotion when called.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.Banner

private class BannerNavigateAction(
    private val overlay: BasePromotionOverlay,
    private val banner: Banner,
) : () -> Unit {
    override fun invoke() {
        overlay.viewModel.triggerEvent(CommonKind.AD_BANNER_NAVIGATED)
        overlay.openPopup(banner.url, ClosePromotionAfterPopup(overlay))
    }
}
