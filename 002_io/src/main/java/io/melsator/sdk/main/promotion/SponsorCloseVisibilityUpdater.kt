/*
 * Shows the close icon when visible is true; otherwise sets it to GONE, so it takes no space in
 * the layout.
 */
package io.melsator.sdk.main.promotion

import android.view.View.GONE
import android.view.View.VISIBLE
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding

private class SponsorCloseVisibilityUpdater(private val binding: SlrFragmentPromotionShopBinding) {

    suspend operator fun invoke(visible: Boolean) {
        binding.slCloseImage.visibility = if (visible) VISIBLE else GONE
    }
}
