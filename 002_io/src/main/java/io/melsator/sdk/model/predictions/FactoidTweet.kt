/*
 * Holds a serializable tweet record, with its date handled by DateSerializer, and derives one
 * preview URL whose flag tells whether it came from the video.
 */
package io.melsator.sdk.model.predictions

import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.social.TweetVideo
import java.util.ArrayList
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class FactoidTweet(
    val id: String,
    @Serializable(DateSerializer::class)
    val date: Date?,
    val text: String?,
    val account: String,
    val accountName: String,
    val accountImage: String?,
    val accountVerified: Boolean,
    val video: TweetVideo?,
    val mediaUrls: ArrayList<String>
) : java.io.Serializable {
    // Video thumbnail first (flagged true), otherwise the first media url (flagged false)
    val previewInfo: Pair<String, Boolean>?
        get() {
            video?.previewUrl?.let {
                // An empty previewUrl is skipped, so control falls through to the media URLs.
                if (it.isNotEmpty()) {
                    return Pair(it, true)
                }
            }

            // Only the first media URL is checked, so an empty first entry gives null even when
            // later entries are non-empty.
            mediaUrls.firstOrNull()?.let {
                if (it.isNotEmpty()) {
                    return Pair(it, false)
                }
            }
            return null
        }
}
