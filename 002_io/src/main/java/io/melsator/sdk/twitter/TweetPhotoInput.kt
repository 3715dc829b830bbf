package io.melsator.sdk.twitter

import java.io.Serializable

/**
 * What the full-screen tweet photo dialog shows: the tweet's photo urls, the one to open at, and
 * the account that posted them.
 */
data class TweetPhotoInput(
    val urls: List<String>,
    val index: Int,
    val account: String?,
    val accountImage: String?,
) : Serializable
