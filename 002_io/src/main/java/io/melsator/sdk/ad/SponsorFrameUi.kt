package io.melsator.sdk.ad

import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.SponsorFrameOptions

/**
 * UI model for the rendered sponsor frame.
 */
data class SponsorFrameUi(
    val options: SponsorFrameOptions,
    val ctaButton: CTAButton,
    val ctaUrl: String?,
    val qrUrl: String?,
    val sendToUserButton: SendToUserButton?,
)
