/*
 * Holds a serializable game banner: image, link, texts, video and call-to-action button.
 */
package io.melsator.sdk.model.games

import io.melsator.common.views.video.SLRVideo
import kotlinx.serialization.Serializable

/**
 * Only subTitle may be null; every other field needs a value.
 */
@Serializable
data class Banner(
    val imageUrl: String,
    val url: String,
    val title: String,
    val subTitle: String?,
    val body: String,
    val video: SLRVideo,
    val button: CTAButton,
    /** The media's aspect; null when the server gives none. */
    val mediaFormat: MediaFormat? = null,
)
