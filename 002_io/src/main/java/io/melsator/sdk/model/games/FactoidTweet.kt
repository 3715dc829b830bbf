/*
 * A tweet shown as a factoid: its text and date, the account that posted it, and either a video
 * or photo URLs. previewInfo picks the picture a notification shows for it.
 */
package io.melsator.sdk.model.games

import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.social.TweetVideo
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class FactoidTweet(
    val id: String,
    @Serializable(DateSerializer::class)
    val date: Date?,
    val text: String,
    val accountId: String,
    val accountName: String,
    val accountImage: String?,
    val accountVerified: Boolean,
    val video: TweetVideo? = null,
    val photoUrls: List<String> = emptyList(),
) {
    /** The video's preview (flagged true), else the first photo (flagged false), else null. */
    val previewInfo: Pair<String, Boolean>?
        get() {
            video?.previewUrl?.takeIf { it.isNotEmpty() }?.let { return it to true }
            photoUrls.firstOrNull()?.takeIf { it.isNotEmpty() }?.let { return it to false }
            return null
        }
}
