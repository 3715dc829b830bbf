/*
 * Serializable prediction settings holding feedback for correct and incorrect answers, plus an
 * optional pair of nullable background-image strings.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class PredictionQuestionOptions(
    override val correct: AnswerFeedback,
    override val incorrect: AnswerFeedback,
    override val backgroundImage: Pair<String?, String?>?,
) : QuestionOptions, FeedbackQuestionOptions
