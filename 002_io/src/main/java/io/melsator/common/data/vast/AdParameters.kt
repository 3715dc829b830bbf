/*
 * JSON carried as text in a NonLinear's <AdParameters>: videos to play and overlay images.
 */
package io.melsator.common.data.vast

import kotlinx.serialization.Serializable

@Serializable
data class AdParameters(
    val videos: List<AdParametersVideo>? = null,
    val overlays: List<String>? = null,
)

@Serializable
data class AdParametersVideo(
    val url: String? = null,
)
