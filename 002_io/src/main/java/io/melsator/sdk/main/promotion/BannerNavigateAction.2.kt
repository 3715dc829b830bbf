/*
 * Handles a tap on one banner by recording the navigated analytics event, then opening that
 * banner's url in a popup through the fragment.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.Banner

private class BannerNavigateAction(
    private val fragment: PromotionShopFragment,
    private val banner: Banner,
): () -> Unit {

    override fun invoke() {
        fragment.viewModel.triggerEvent(CommonKind.AD_BANNER_NAVIGATED)
        fragment.openPopup(banner.url)
    }
}
