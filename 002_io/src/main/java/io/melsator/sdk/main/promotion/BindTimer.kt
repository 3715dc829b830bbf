/*
 * Passes the time string, which may be null, directly to the timer view.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding

internal suspend fun SlrFragmentPromotionShopBinding.bindTimer(time: String?) {
    slTimer.setTime(time)
}
