/*
 * Contract exposing separate feedback for correct and incorrect answers.
 */
package io.melsator.sdk.model.predictions

interface FeedbackQuestionOptions {
    val correct: AnswerFeedback
    val incorrect: AnswerFeedback

}
