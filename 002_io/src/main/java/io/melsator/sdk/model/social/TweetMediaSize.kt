package io.melsator.sdk.model.social

/**
 * One picture variant on tweet media.
 */
data class TweetMediaSize(
    val w: Int, val h: Int,
    val resize: String,
)
