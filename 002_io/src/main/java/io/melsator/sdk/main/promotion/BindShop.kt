/*
 * Fills the promotion shop layout from a PromotionShop: the prices, the title, a description with
 * added color, brand and gender lines, and the sizes list handed to the adapter. The product image
 * is loaded asynchronously with Coil.
 */
package io.melsator.sdk.main.promotion

import coil3.request.ImageRequest
import coil3.request.target
import coil3.imageLoader
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding

internal suspend fun SlrFragmentPromotionShopBinding.bindShop(
    adapter: PromotionShopFragment.Adapter,
    fragment: PromotionShopFragment,
    shop: PromotionShop
) {
    slPrice.setPrice(shop.price, shop.isSaleEnabled)
    // The discount view is shown and given the sale price only when a sale is enabled; otherwise
    // it is hidden and keeps its previous price.
    slPriceDiscount.visibleIf(shop.isSaleEnabled)
    if (shop.isSaleEnabled) {
        slPriceDiscount.setPrice(shop.salePrice, false)
    }

    slTitle.text = shop.title

    val description = shop.description
    val formattedDescription = buildString {
        with(fragment.resources) {
            // These two newlines are always added, so the text ends with them even when color,
            // brand and gender are all missing.
            append("\n\n")
            shop.color?.let {
                if (it.isNotBlank()) {
                    append(getString(R.string.slr_promotion_shop_production_color, it))
                }
            }
            shop.brand?.let {
                if (it.isNotBlank()) {
                    append("\n")
                    append(getString(R.string.slr_promotion_shop_production_brand, it))
                }
            }
            // UNSET adds no line; any other value is turned into a label that is inserted into the
            // gender template.
            if (shop.gender != PromotionShop.Gender.UNSET) {
                append("\n")
                val genderString = getString(
                    when (shop.gender) {
                        PromotionShop.Gender.MALE -> R.string.slr_promotion_shop_production_gender_male
                        PromotionShop.Gender.FEMALE -> R.string.slr_promotion_shop_production_gender_female
                        PromotionShop.Gender.UNISEX -> R.string.slr_promotion_shop_production_gender_unisex
                        else -> R.string.slr_promotion_shop_production_gender_male
                    }
                )
                append(getString(R.string.slr_promotion_shop_production_gender, genderString))
            }
        }
    }
    val text = "$description$formattedDescription"
    // slFullText is nullable in the binding, so a layout without that view shows the text only in
    // slSubtextTV.
    slFullText?.text = text
    slSubtextTV.text = text

    adapter.setItems(shop.sizes)

    val context = slImagePromotion.context
    context.imageLoader.enqueue(
        ImageRequest.Builder(slImagePromotion.context)
            .data(shop.imageUrl)
            .target(slImagePromotion)
            .build()
    )
}
