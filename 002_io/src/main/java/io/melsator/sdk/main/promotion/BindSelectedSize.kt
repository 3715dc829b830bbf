/*
 * Stores the given size as the adapter's selected item.
 */
package io.melsator.sdk.main.promotion

internal suspend fun PromotionShopFragment.Adapter.bindSelectedSize(size: PromotionShop.Size) {
    selectedItem = size
}
