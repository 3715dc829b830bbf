/*
 * Trivia settings implementing QuestionOptions and FeedbackQuestionOptions; points is a Long, and
 * explanation and backgroundImage may be null.
 */
package io.melsator.sdk.model.games

data class TriviaQuestionOptions(
    override val correct: AnswerFeedback,
    override val incorrect: AnswerFeedback,
    val points: Long,
    override val backgroundImage: Pair<String, String>?,
    val explanation: String?
) : QuestionOptions, FeedbackQuestionOptions
