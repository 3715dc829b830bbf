/*
 * Holds one answer choice: its text, icon, correctness, points, percentage and whether it is
 * selected.
 */
package io.melsator.sdk.model.games

data class QuestionAnswer(
    val id: String,
    val text: String,
    val icon: String?,
    val correct: Boolean,
    val points: Int = 0,
    val percentage: Float = 0f,
    val selected: Boolean = false
)
