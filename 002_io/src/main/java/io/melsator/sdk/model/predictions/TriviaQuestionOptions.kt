/*
 * Trivia options pair correct and incorrect answer feedback, overriding the interface properties,
 * with a points value.
 */
package io.melsator.sdk.model.predictions

data class TriviaQuestionOptions(override val correct: AnswerFeedback,
                                 override val incorrect: AnswerFeedback,
                                 val points: Long) : QuestionOptions, FeedbackQuestionOptions
