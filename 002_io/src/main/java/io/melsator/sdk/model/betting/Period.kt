/*
 * Immutable score snapshot for one numbered period, home and away totals.
 */
package io.melsator.sdk.model.betting

data class Period(
    val number: Int,
    val scoreHome: Int,
    val scoreAway: Int,
)
