/*
 * Shows the sponsor name and loads its logo with Coil; when the pair is null, both the name and
 * the image data are null.
 */
package io.melsator.sdk.main.promotion

import coil3.request.ImageRequest
import coil3.request.target
import coil3.imageLoader
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.Sponsorship
import kotlin.Pair

internal suspend fun SlrFragmentPromotionShopBinding.bindSponsor(sponsored: Pair<PromotionLogoMode, Sponsorship>?) {
    slSponsorTV.text = sponsored?.second?.name
    val logo = sponsored?.second?.logo
    val context = slImageSponsor.context
    // The request is still enqueued when logo is null.
    context.imageLoader.enqueue(
        ImageRequest.Builder(slImageSponsor.context)
            .data(logo)
            .target(slImageSponsor)
            .build()
    )
}
