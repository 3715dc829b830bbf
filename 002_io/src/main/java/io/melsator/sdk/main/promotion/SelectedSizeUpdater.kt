/*
 * Passes the chosen size, or null for no selection, to the adapter's setSelectedItem.
 */
package io.melsator.sdk.main.promotion

private class SelectedSizeUpdater(
    private val adapter: PromotionShopFragment.Adapter,
) {

    suspend operator fun invoke(size: PromotionShop.Size?) {
        adapter.selectedItem = size
    }
}
