/*
 * Plain, non-serializable value holding two Int counts: points and plusPoints.
 */
package io.melsator.sdk.model.games

data class MelsaTorGamesPoints(val points: Int, val plusPoints: Int)
