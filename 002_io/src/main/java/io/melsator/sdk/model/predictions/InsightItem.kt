/*
 * Insight entry with text and an optional image; every field has a default, so InsightItem() is
 * valid.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionImages

data class InsightItem(
    val id: String = "",
    val text: String = "",
    val image: String? = null,
    val imageType: QuestionImages = QuestionImages.NONE
)
