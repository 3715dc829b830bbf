/*
 * Holds one answer choice, including vote percentage and whether the user picked it.
 */
package io.melsator.sdk.model.predictions

data class QuestionAnswer(
    val id: String,
    val text: String,
    val icon: String?,
    val correct: Boolean,
    val points: Int = 0,
    val percentage: Float = 0.0f,
    val selected: Boolean = false
)
