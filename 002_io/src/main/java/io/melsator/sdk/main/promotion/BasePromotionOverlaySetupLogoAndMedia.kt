/*
 * Applies logo and media settings to the overlay, with setupLogo before setupMediaContainer, both
 * inside runCatching so any exception comes back as a failed Result.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.MediaFormat
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Sponsorship

internal class BasePromotionOverlaySetupLogoAndMedia(private val model: PromotionsViewModel, private val overlay: BasePromotionOverlay) {
    operator fun invoke(logo: Pair<PromotionLogoMode, Sponsorship?>, media: Pair<PromotionType, MediaFormat?>): Result<Unit> = runCatching {
        overlay.setupLogo(logo.first, logo.second, media.first, media.second)
        // Runs only if setupLogo returned normally; a throw there skips the media container.
        overlay.setupMediaContainer(media.first, media.second)
    }
}
