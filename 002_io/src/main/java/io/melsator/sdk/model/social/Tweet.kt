/*
 * One tweet as the Twitter overlay shows it: its id, time and text, the posting account (handle,
 * display name, avatar, verified badge), its video or photo urls, and the account metadata the
 * feed sent with it.
 */
package io.melsator.sdk.model.social

import java.util.Date

data class Tweet(
    val id: String,
    val date: Date?,
    val text: String?,
    val account: String,
    val accountName: String,
    val accountImage: String?,
    val accountVerified: Boolean,
    val video: TweetVideo?,
    val mediaUrls: List<String>,
    val metaData: TweetMetadata,
)
