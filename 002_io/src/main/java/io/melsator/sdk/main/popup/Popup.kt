/*
 * Sealed popup hierarchy; Promotion carries a question id, event id and promotion options.
 */
package io.melsator.sdk.main.popup

import io.melsator.sdk.model.games.PromotionOptions

sealed class Popup {
    data class Promotion(
        val questionId: String,
        val eventId: Long,
        val options: PromotionOptions
    ): Popup()
}
