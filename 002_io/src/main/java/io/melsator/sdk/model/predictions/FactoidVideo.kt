package io.melsator.sdk.model.predictions

import io.melsator.sdk.SLRVideoPlayer

/**
 * Only thumbnail and url are required. Playback type defaults to DEFAULT and repeat mode defaults
 * to OFF.
 */
data class FactoidVideo(
    val thumbnail: String,
    val url: String,
    val type: SLRVideoPlayer.Type = SLRVideoPlayer.Type.DEFAULT,
    val mode: SLRVideoPlayer.RepeatMode = SLRVideoPlayer.RepeatMode.OFF
)
