/*
 * Serializable display settings for a promotion notification: every field defaults to null except
 * mode, which has no default and so must be present when decoding.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.model.notifications.NotificationMode
import kotlinx.serialization.Serializable

@Serializable
data class PromotionNotification(
    val button: CTAButton? = null,
    val sponsorLogoMode: NotificationPromotionSponsorPosition? = null,
    val sponsorLogoUrl: String? = null,
    val imagePosition: NotificationPromotionImagePosition? = null,
    val imageUrl: String? = null,
    val mode: NotificationMode,
)
