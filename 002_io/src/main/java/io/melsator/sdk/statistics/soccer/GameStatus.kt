/*
 * Carries a match's Status, an optional stream URL and its game time as a Long.
 */
package io.melsator.sdk.statistics.soccer

import com.google.gson.annotations.SerializedName

data class GameStatus(
    @SerializedName("status")
    val status: Status,
    @SerializedName("stream_url")
    val streamUrl: String?,
    @SerializedName("game_time")
    val gameTime: Long
)
