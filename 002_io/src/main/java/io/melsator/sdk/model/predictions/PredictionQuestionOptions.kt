/*
 * Options for prediction questions, carrying the feedback for correct and incorrect answers.
 */
package io.melsator.sdk.model.predictions

data class PredictionQuestionOptions(
    override val correct: AnswerFeedback,
    override val incorrect: AnswerFeedback
) : QuestionOptions, FeedbackQuestionOptions
