/*
 * Writes the banner's subtitle into the sponsored text view; a null banner clears the text,
 * because the safe call yields null.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.model.games.Banner

private class SponsoredSubtitleUpdater(private val binding: SlrFragmentPromotionShopBinding) {

    suspend operator fun invoke(banner: Banner?) {
        binding.slSponsoredTV.text = banner?.subTitle
    }
}
