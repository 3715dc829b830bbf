/*
 * Holds one mentioned user's id, optional names and index list.
 */
package io.melsator.sdk.model.social

data class TweetUserMentions(
    val id: String,
    val name: String?,
    val screenName: String?,
    val indices: List<Int>
)
