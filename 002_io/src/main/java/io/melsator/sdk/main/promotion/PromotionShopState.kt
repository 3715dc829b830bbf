/*
 * Holds the immutable UI state of the promotion shop screen; every field defaults to null or
 * false, so PromotionShopState() is the empty starting state and updates come from copy.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.Sponsorship

data class PromotionShopState(
    val shop: PromotionShop? = null,
    val showDescriptionFull: Boolean = false,
    val selectedSize: PromotionShop.Size? = null,
    val button: Pair<CTAButton, SendToUserButton?>? = null,
    val logo: Pair<PromotionLogoMode, Sponsorship>? = null,
    val countDown: String? = null,
    val closeIconVisible: Boolean = false,
    val banner: Banner? = null,
    val isSendToSuccess: Boolean = false,
    val options: PromotionOptions? = null,
    val lBarBanner: Banner? = null
)
