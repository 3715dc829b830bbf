/*
 * Shows the sponsor's name and loads its logo, both taken from the Sponsorship half of the given
 * pair.
 */
package io.melsator.sdk.main.promotion

import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.Sponsorship

private class SponsorUpdater(private val binding: SlrFragmentPromotionShopBinding) {

    suspend operator fun invoke(pair: Pair<PromotionLogoMode, Sponsorship>?) {
        // A null pair clears the name, but the logo request is still queued, with null data.
        binding.slSponsorTV.text = pair?.second?.name
        with(binding.slImageSponsor) {
            context.imageLoader().enqueue(
                ImageRequest.Builder(context)
                    .data(pair?.second?.logo)
                    .target(this)
                    .build(),
            )
        }
    }
}
