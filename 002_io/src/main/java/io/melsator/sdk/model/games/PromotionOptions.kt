/*
 * Groups a promotion question's sponsor, banner, video and ad settings into one immutable value
 * that kotlinx.serialization can encode and decode.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.main.promotion.PromotionShop
import kotlinx.serialization.Serializable

/**
 * Only closeTimer has a default, so with default Json settings it is the only field that may be
 * missing from decoded input.
 */
@Serializable
data class PromotionOptions(
    val sponsorship: Sponsorship,
    val banner: Banner,
    val type: PromotionType,
    val promotionWalletEnabled: Boolean,
    val additionalBanner: Banner?,
    val logoMode: PromotionLogoMode,
    val vastUrl: String?,
    val autoPlayVideo: Boolean,
    val closeTimer: CloseTimer? = null,
    val sendToUserButton: SendToUserButton?,
    val isMuted: Boolean,
    override val backgroundImage: Pair<String?, String?>?,
    val promotionShop: PromotionShop?,
    val pauseAdOptions: PauseAdOptions?,
) : QuestionOptions
