/*
 * Immutable display settings for a question, including position and auto-hide timeout; only code
 * inside this module can construct it.
 */
package io.melsator.sdk.model.games

data class QuestionAppearance internal constructor(
    val layout: QuestionLayout,
    val images: QuestionImages,
    val primaryColor: String,
    val position: QuestionPosition,
    val autoHideTimeout: Long,
    val isDefault: Boolean = false
)
