/*
 * Reads a tweet's media entities: which one is a playable video (and in which encoding), which are
 * photos, how a video plays, and how a play time is written.
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.model.social.TweetMedia
import io.melsator.sdk.model.social.TweetMediaVideoVariants
import java.util.Locale

object TweetMediaUtils {
    const val PHOTO_TYPE = "photo"
    const val VIDEO_TYPE = "video"
    const val GIF_TYPE = "animated_gif"
    private const val CONTENT_TYPE_MP4 = "video/mp4"
    private const val CONTENT_TYPE_HLS = "application/x-mpegURL"

    /**
     * The first video or GIF entity that has an encoding a player can open (MP4 or HLS), paired
     * with that encoding; null when there is none.
     */
    fun getVideoEntity(media: List<TweetMedia>): Pair<TweetMedia, TweetMediaVideoVariants>? =
        media.asSequence()
            .filter { it.type == VIDEO_TYPE || it.type == GIF_TYPE }
            .mapNotNull { entity ->
                entity.videoInfo?.variants
                    ?.firstOrNull { isVariantSupported(it) && !it.url.isNullOrEmpty() }
                    ?.let { entity to it }
            }
            .firstOrNull()

    fun getPhotoEntities(media: List<TweetMedia>): List<TweetMedia> = media.filter { it.type == PHOTO_TYPE }

    fun isLooping(media: TweetMedia): Boolean = media.type == GIF_TYPE

    /** GIFs play like pictures, without player controls. */
    fun showVideoControls(media: TweetMedia): Boolean = media.type != GIF_TYPE

    fun isHlsVideo(variant: TweetMediaVideoVariants): Boolean =
        variant.contentType.equals(CONTENT_TYPE_HLS, ignoreCase = true)

    private fun isVariantSupported(variant: TweetMediaVideoVariants): Boolean =
        variant.contentType.equals(CONTENT_TYPE_MP4, ignoreCase = true) || isHlsVideo(variant)

    /** A play time in milliseconds as minutes and seconds, e.g. 75_000 gives "1:15". */
    fun getPlaybackTime(timeMillis: Long): String {
        val totalSeconds = timeMillis / 1000
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
