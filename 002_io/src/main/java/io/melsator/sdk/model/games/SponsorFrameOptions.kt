/*
 * Kotlinx-serializable sponsor frame settings: an alignment, a portrait gradient flag, and
 * nullable image URLs for each screen layout.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class SponsorFrameOptions(
    val alignment: SponsorFrameAlignment,
    val portraitGradientOverlay: Boolean,
    val portraitUrl: String?,
    val landscapeUrl: String?,
    val mobileLandscapeUrl: String?,
)
