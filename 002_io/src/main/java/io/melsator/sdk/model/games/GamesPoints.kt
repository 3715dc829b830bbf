/*
 * Groups two integer point values for games into an immutable data class, so instances compare by
 * value.
 */
package io.melsator.sdk.model.games

data class GamesPoints(val points: Int, val plusPoints: Int)
