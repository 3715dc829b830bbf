/*
 * How a promotion notification shows its sponsor logo.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationPromotionSponsorPosition {
    UNSET, CLASSIC, TRANSPARENT
}
