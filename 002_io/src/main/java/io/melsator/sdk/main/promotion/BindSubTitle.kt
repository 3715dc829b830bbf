/*
 * Sets the sponsored label to the banner subtitle, or clears it when the banner is null.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.model.games.Banner

internal suspend fun SlrFragmentPromotionShopBinding.bindSubTitle(banner: Banner?) {
    slSponsoredTV.text = banner?.subTitle
}
