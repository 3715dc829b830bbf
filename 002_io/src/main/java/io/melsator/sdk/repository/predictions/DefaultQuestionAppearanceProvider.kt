/*
 * Supplies the fallback question appearance as a fixed set of values: list layout, no images, one
 * hex primary color, default position and an auto-hide timeout of 30_000.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.QuestionAppearance
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.predictions.QuestionLayout
import io.melsator.sdk.model.predictions.QuestionPosition

/**
 * Default appearance for questions.
 */
internal object DefaultQuestionAppearanceProvider : () -> QuestionAppearance {
    /**
     * Builds a new QuestionAppearance on every call rather than returning one cached instance.
     */
    override fun invoke(): QuestionAppearance = QuestionAppearance(
        layout = QuestionLayout.LIST,
        images = QuestionImages.NONE,
        primaryColor = "#1589EE",
        position = QuestionPosition.DEFAULT,
        autoHideTimeout = 30_000L,
    )
}
