/*
 * Immutable home and away score pair with value-based equality.
 */
package io.melsator.sdk.model.betting

data class Score(
    val home: Int,
    val away: Int,
)
