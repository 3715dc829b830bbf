/*
 * Enumerates the screen positions a question's appearance can take.
 */
package io.melsator.sdk.model.games

enum class QuestionPosition {
    UNSET,
    DEFAULT,
    FIXED_BOTTOM,
    LBAR,
    OVERLAY,
    SIDEBAR,
    FULL_BLEED
}
