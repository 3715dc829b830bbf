/*
 * Immutable value that pairs hashtag text with a list of integer indices.
 */
package io.melsator.sdk.model.social

data class TweetHashtags(
    val text: String, val indices: List<Int>,
)
