/*
 * Immutable description of a promotion tied to a question and an event, optionally carrying Gam ad
 * entries; two flags are computed once from its fields when it is constructed.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.ad.AdPauseButtonMode
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType

internal data class Promotion(
    val questionId: String,
    val eventId: Long,
    val options: PromotionOptions?,
    val button: CTAButton,
    val type: PromotionType,
    val logoMode: PromotionLogoMode,
    val gams: List<Gam>? = null,
    val hasNotification: Boolean = false,
    val overlayMode: SLROverlayMode,
    val adPauseButtonMode: AdPauseButtonMode? = null,
    val adContentType: AdContentType = AdContentType.Default
) {
    /**
     * True whenever any pause button mode is set, whatever that mode's value is.
     */
    val isAdPaused = adPauseButtonMode != null

    /**
     * Only the EXTERNAL_AD type counts here; any other type gives false.
     */
    val isExternalAd = type == PromotionType.EXTERNAL_AD
}
