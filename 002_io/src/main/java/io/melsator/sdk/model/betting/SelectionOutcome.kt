/*
 * Immutable outcome reference made of a numeric id and a display name.
 */
package io.melsator.sdk.model.betting

data class SelectionOutcome(
    val id: Int,
    val name: String,
)
