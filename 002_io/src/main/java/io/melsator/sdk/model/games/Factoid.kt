/*
 * Serializable factoid content model holding texts, media, notification fields, link, timer and
 * sponsorship, plus a computed preview that picks one picture URL and marks whether it came from
 * the video.
 */
package io.melsator.sdk.model.games

import io.melsator.common.views.video.SLRVideo
import kotlinx.serialization.Serializable
import com.melsator.social.Tweet
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.model.social.geTweetAccountUrl
import io.melsator.sdk.model.social.toDomain
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

/**
 * Model of factoid.
 */
@Serializable
data class Factoid(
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
    val lBarBanner: LBarBanner? = null,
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

/*
 * Converts wire-level factoid data into SDK domain models. It maps the media-mode enum with a NONE
 * fallback and narrows a question's options to factoid options. It also turns a Tweet into a
 * FactoidTweet: media from both entity lists is checked for a video first, and photos are used
 * only when no video is found.
 */
/**
 * Any wire constant other than image, video or circle maps to NONE, so new or unset server values
 * never fail the conversion.
 */
fun com.melsator.interactive.common.FactoidMediaMode.toDomain() = when (this) {
    com.melsator.interactive.common.FactoidMediaMode.FACTOID_MEDIA_MODE_IMAGE ->
        FactoidMediaMode.FACTOID_MEDIA_MODE_IMAGE

    com.melsator.interactive.common.FactoidMediaMode.FACTOID_MEDIA_MODE_VIDEO ->
        FactoidMediaMode.FACTOID_MEDIA_MODE_VIDEO

    com.melsator.interactive.common.FactoidMediaMode.FACTOID_MEDIA_MODE_CIRCLE ->
        FactoidMediaMode.FACTOID_MEDIA_MODE_CIRCLE

    else ->
        FactoidMediaMode.FACTOID_MEDIA_MODE_NONE

}

/**
 * Yields null whenever options hold some other QuestionOptions type or are null, so callers can
 * branch on factoid questions.
 */
fun Question.toFactoid(): FactoidOptions? =
    if (options is FactoidOptions) options else null

fun Tweet.toDomain(): FactoidTweet {
    // orEmpty treats a missing media list as empty, so the concatenation below always succeeds.
    val imagesMedia = meta.entities.mediaList.orEmpty().map { it.toDomain() }
    val videoMedia = meta.extendedEntities.mediaList.orEmpty().map { it.toDomain() }

    var video: TweetVideo? = null
    var photoUrls: List<String> = emptyList()
    // The elvis branch runs only when getVideoEntity returns null, because the let lambda ends in
    // an assignment and returns Unit. In that case photo URLs come from the extended-entity list
    // alone.
    TweetMediaUtils.getVideoEntity(imagesMedia + videoMedia)?.let { (media, variant) ->
        video = TweetVideo(
            id = TweetVideo.Url(this.id, variant.url.orEmpty()),
            type = media.type,
            previewUrl = media.mediaUrlHttps,
            duration = if (media.videoInfo == null) 0 else media.videoInfo?.durationMillis ?: 0,
            isLooping = TweetMediaUtils.isLooping(media),
            isHlsUrl = TweetMediaUtils.isHlsVideo(variant),
            showVideoControls = TweetMediaUtils.showVideoControls(media),
        )
    } ?: run {
        photoUrls = TweetMediaUtils.getPhotoEntities(videoMedia)?.mapNotNull { it.mediaUrlHttps }.orEmpty()
    }
    return FactoidTweet(
        id = this.id,
        date = DateUtil.fromTwitterStringToDate(this.date),
        text = TweetFormatter.TWEET_LINK_REGEX.replace(text, ""),
        accountId = meta.account,
        accountName = meta.accountName,
        accountImage = meta.accountImage.geTweetAccountUrl(),
        accountVerified = meta.accountVerified,
        video = video,
        photoUrls = photoUrls,
    )
}
