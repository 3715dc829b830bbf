/*
 * Pairs an answer's ID with an integer percentage for that answer.
 */
package io.melsator.sdk.model.predictions

data class AnswerResult(
    val answerId: String,
    val percentage: Int
)
