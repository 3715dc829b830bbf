/*
 * Pairs a title with a description as feedback on a prediction answer.
 */
package io.melsator.sdk.model.predictions

data class AnswerFeedback(
    val title: String,
    val description: String
)
