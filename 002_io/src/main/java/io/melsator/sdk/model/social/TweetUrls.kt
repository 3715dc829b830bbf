/*
 * Holds a link whose three URL forms may each be null, while its indices list is required.
 */
package io.melsator.sdk.model.social

data class TweetUrls(
    val url: String?, val displayUrl: String?, val expandedUrl: String?,
    val indices: List<Int>,
)
