/*
 * Renders a PromotionShop onto the shop screen: prices, titles, a composed description, the size
 * list and the product image. Each call overwrites every field it sets, so it can run again
 * whenever new shop data arrives. Optional bindings such as slFullTitle and slFullText are skipped
 * when their views are absent.
 */
package io.melsator.sdk.main.promotion

import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding

private class PromotionShopDetailsUpdater(
    private val binding: SlrFragmentPromotionShopBinding,
    private val adapter: PromotionShopFragment.Adapter,
    private val fragment: PromotionShopFragment,
) {

    suspend operator fun invoke(shop: PromotionShop) {
        // The main price gets the sale flag; the discount view is shown only during a sale and
        // then displays salePrice with the flag false.
        binding.slPrice.setPrice(shop.price, shop.isSaleEnabled)
        binding.slPriceDiscount.visibleIf(shop.isSaleEnabled)
        if (shop.isSaleEnabled) {
            binding.slPriceDiscount.setPrice(shop.salePrice, false)
        }
        binding.slTitle.text = shop.title
        binding.slFullTitle?.text = shop.title
        // Description followed by the product's color, brand and gender lines
        val fullText = shop.description + buildString {
            val resources = fragment.resources
            // Both breaks are added even when no attribute line follows, so the text can end with
            // a blank line.
            appendLine()
            appendLine()
            // Color opens the attribute block with no break of its own, while brand and gender
            // each add one first. With no color, the brand therefore follows three breaks.
            if (!shop.color.isNullOrBlank()) {
                append(
                    resources.getString(R.string.slr_promotion_shop_production_color, shop.color),
                )
            }
            if (!shop.brand.isNullOrBlank()) {
                appendLine()
                append(
                    resources.getString(R.string.slr_promotion_shop_production_brand, shop.brand),
                )
            }
            if (shop.gender != PromotionShop.Gender.UNSET) {
                appendLine()
                append(
                    resources.getString(
                        R.string.slr_promotion_shop_production_gender,
                        resources.getString(
                          when (shop.gender) {
                              PromotionShop.Gender.MALE -> R.string.slr_promotion_shop_production_gender_male
                              PromotionShop.Gender.FEMALE -> R.string.slr_promotion_shop_production_gender_female
                              PromotionShop.Gender.UNISEX -> R.string.slr_promotion_shop_production_gender_unisex
                              // The enclosing check already excludes UNSET, so this branch only
                              // makes the when exhaustive.
                              PromotionShop.Gender.UNSET -> R.string.slr_promotion_shop_production_gender_male
                          },
                      ),
                    ),
                )
            }
        }
        binding.slFullText?.text = fullText
        binding.slSubtextTV.text = fullText
        // Replaces the adapter's items with the shop's sizes; the selected size is set separately
        // through setSelectedItem.
        adapter.setItems(shop.sizes)
        with(binding.slImagePromotion) {
            // Queues the image load asynchronously on the image loader, with the promotion image
            // view as its target.
            context.imageLoader().enqueue(
                ImageRequest.Builder(context)
                    .data(shop.imageUrl)
                    .target(this)
                    .build(),
            )
        }
    }
}
