/*
 * Holds a serializable game clock, with minutes and seconds kept as strings rather than numbers.
 */
package io.melsator.sdk.model.betting

import kotlinx.serialization.Serializable

@Serializable
data class GameTime(
    val minutes: String,
    val seconds: String
)
