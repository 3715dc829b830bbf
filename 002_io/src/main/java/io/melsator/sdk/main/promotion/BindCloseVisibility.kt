/*
 * Shows or hides the promotion shop close image based on a boolean flag.
 */
package io.melsator.sdk.main.promotion

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding

internal suspend fun SlrFragmentPromotionShopBinding.bindCloseVisibility(visible: Boolean) {
    // GONE is used instead of INVISIBLE, so the hidden image also gives up its layout space.
    slCloseImage.visibility = if (visible) View.VISIBLE else View.GONE
}
