/*
 * Options of the question types that tell the user whether the answer was right.
 */
package io.melsator.sdk.model.games

interface FeedbackQuestionOptions {
    val correct: AnswerFeedback
    val incorrect: AnswerFeedback
}
