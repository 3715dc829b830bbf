/*
 * The title and text shown after a trivia or prediction answer turns out right or wrong.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class AnswerFeedback(
    val title: String,
    val description: String
)
