/*
 * Immutable pair of low and high bounds held as doubles.
 */
package io.melsator.sdk.model.betting

data class SelectionRange(
    val low: Double,
    val high: Double,
)
