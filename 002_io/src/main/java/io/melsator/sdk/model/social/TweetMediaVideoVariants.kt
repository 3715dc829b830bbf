package io.melsator.sdk.model.social

/**
 * One playable video stream of tweet media.
 */
data class TweetMediaVideoVariants(
    val bitrate: Int,
    val contentType: String?,
    val url: String?,
)
