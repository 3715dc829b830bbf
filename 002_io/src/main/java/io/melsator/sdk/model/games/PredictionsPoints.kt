/*
 * Holds a points total and an extra points amount that defaults to zero.
 */
package io.melsator.sdk.model.games

data class PredictionsPoints(
    val points: Int,
    val plusPoints: Int = 0
)
