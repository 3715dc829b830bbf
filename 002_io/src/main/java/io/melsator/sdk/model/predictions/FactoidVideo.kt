/*
 * Serializable video description with thumbnail and URL; the player type defaults to DEFAULT and
 * the repeat mode to OFF.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.SLRVideoPlayer
import kotlinx.serialization.Serializable

@Serializable
data class FactoidVideo(
    val thumbnail: String,
    val url: String,
    val type: SLRVideoPlayer.Type = SLRVideoPlayer.Type.DEFAULT,
    val mode: SLRVideoPlayer.RepeatMode = SLRVideoPlayer.RepeatMode.OFF
)
