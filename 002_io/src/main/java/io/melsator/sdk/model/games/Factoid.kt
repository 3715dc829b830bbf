/*
 * Serializable factoid content model holding texts, media, notification fields, link, timer and
 * sponsorship, plus a computed preview that picks one picture URL and marks whether it came from
 * the video.
 */
package io.melsator.sdk.model.games

import io.melsator.common.views.video.SLRVideo
import kotlinx.serialization.Serializable

/**
 * Model of factoid.
 */
@Serializable
internal data class Factoid(
    val title: String?,
    val description: String?,
    val notificationTitle: String?,
    val notificationDescription: String?,
    val video: SLRVideo? = null,
    val image: String? = null,
    val mediaMode: FactoidMediaMode,
    val imageCrop: QuestionImages? = null,
    val notificationImage: String?,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    val autoPlayVideo: Boolean,
    val isMuted: Boolean,
    val closeTimer: CloseTimer,
    val notificationEnabled: Boolean = true,

    val banner: Banner? = null,
    val sponsorship: Sponsorship? = null,
) {
    // Video thumbnail first, otherwise the image unless it is shown rounded; the flag tells if it is a video.
    val previewInfo: Pair<String, Boolean>?
        get() {
            val thumbnail = video?.thumbnail
            // An empty thumbnail counts as absent, so a video whose thumbnail is "" falls through
            // to the image check.
            if (!thumbnail.isNullOrEmpty()) return thumbnail to true
            // A null imageCrop passes here, since only ROUNDED is excluded.
            if (!image.isNullOrEmpty() && imageCrop != QuestionImages.ROUNDED) return image to false
            // Reached when neither source qualifies, for example no video and a rounded image.
            return null
        }
}
