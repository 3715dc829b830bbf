/*
 * When invoked, sends the ad-banner-shown analytics event through the fragment's view model.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.analytics.CommonKind

private class BannerShownAction(private val fragment: PromotionShopFragment): () -> Unit {

    override fun invoke() {
        fragment.viewModel.triggerEvent(CommonKind.AD_BANNER_SHOWN)
    }
}
