/*
 * Display model for a standard ad, with a required sponsor logo URL and media content, plus
 * optional texts, media format, QR and send-to button.
 */
package io.melsator.sdk.ad.model

import io.melsator.sdk.main.promotion.SendToButton
import io.melsator.sdk.model.games.MediaFormat
import io.melsator.sdk.model.games.PromotionLogoMode

data class StandardAd(
    val logoMode: PromotionLogoMode,
    val sponsorLogoUrl: String,
    val sponsorText: String?,
    val mediaFormat: MediaFormat?,
    val title: String?,
    val text: String?,
    val mediaContent: AdUi.MediaContent,
    val QR: QR?,
    val button: SendToButton?,
)
