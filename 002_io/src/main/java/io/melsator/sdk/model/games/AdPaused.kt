/*
 * Wraps a question as a pause ad with priority, enabled flag and show counter.
 */
package io.melsator.sdk.model.games

data class AdPaused(
    val id: String,
    val priority: Int,
    val isEnabled: Boolean,
    val showCounter: Int,
    val question: Question,
) {
}
