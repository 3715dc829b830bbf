/*
 * Display model for an insight ad: optional title and description, media mode, optional media
 * content, and playback flags.
 */
package io.melsator.sdk.ad.model

import io.melsator.sdk.model.games.FactoidMediaMode

data class InsightAd(
    val title: String?,
    val description: String?,
    val mediaMode: FactoidMediaMode,
    val mediaContent: AdUi.MediaContent?,
    val isPaused: Boolean,
    val autoPlayVideo: Boolean,
)
