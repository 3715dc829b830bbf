/*
 * Pairs a prediction's points with extra plus points, which default to zero.
 */
package io.melsator.sdk.model.predictions

data class PredictionsPoints(
    val points: Int,
    val plusPoints: Int = 0
)
