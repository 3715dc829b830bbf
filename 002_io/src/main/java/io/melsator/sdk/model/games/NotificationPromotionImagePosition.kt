/*
 * Where a promotion notification places its image.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationPromotionImagePosition {
    UNSET, FIT, CENTERED, BOTTOM, SOLID, MIDDLE
}
