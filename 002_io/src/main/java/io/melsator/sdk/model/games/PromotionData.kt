/*
 * Serializable promotion payload linking a question ID and a numeric event ID to promotion options
 * and notification content.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class PromotionData(
    val questionId: String,
    val eventId: Long,
    val options: PromotionOptions,
    val notification: PromotionNotification,
)
