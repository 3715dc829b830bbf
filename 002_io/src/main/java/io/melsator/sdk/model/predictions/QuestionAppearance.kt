/*
 * How a question of the older predictions screens is shown: answer layout, image mode, primary
 * colour, position on screen and how long (ms) it stays before hiding itself. isDefault marks the
 * appearance built from an unset proto (the default appearance is then used).
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionImages

data class QuestionAppearance(
    val layout: QuestionLayout,
    val images: QuestionImages,
    val primaryColor: String,
    val position: QuestionPosition,
    val autoHideTimeout: Long,
    val isDefault: Boolean = false
)
