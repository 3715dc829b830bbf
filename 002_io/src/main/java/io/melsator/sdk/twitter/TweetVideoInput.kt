package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.TweetVideo
import java.io.Serializable

/**
 * What the full-screen tweet video dialog shows: the video and the account that posted it.
 */
data class TweetVideoInput(
    val video: TweetVideo,
    val account: String?,
    val accountImage: String?,
) : Serializable
