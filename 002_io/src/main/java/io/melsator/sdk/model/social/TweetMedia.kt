/*
 * One media entity of a tweet (photo, video or animated GIF) with its sizes and, for videos, its
 * length and encodings; toDomain maps the backend's media message to it.
 */
package io.melsator.sdk.model.social

import com.melsator.social.Tweet as TweetProto

data class TweetMedia(
    val idStr: String,
    val type: String,
    val mediaUrlHttps: String?,
    val url: String?,
    val displayUrl: String?,
    val expandedUrl: String?,
    val sizes: TweetMediaSizes?,
    val videoInfo: TweetMediaVideoInfo?,
)

data class TweetMediaVideoInfo(
    val aspectRatio: List<Int>,
    val durationMillis: Long,
    val variants: List<TweetMediaVideoVariants>,
)

fun TweetProto.Media.toDomain(): TweetMedia = TweetMedia(
    idStr = idStr,
    type = type,
    mediaUrlHttps = mediaUrlHttps.ifEmpty { null },
    url = url.ifEmpty { null },
    displayUrl = displayUrl.ifEmpty { null },
    expandedUrl = expandedUrl.ifEmpty { null },
    sizes = if (hasSizes()) sizes.toDomain() else null,
    videoInfo = if (hasVideoInfo()) TweetMediaVideoInfo(
        aspectRatio = videoInfo.aspectRatioList,
        durationMillis = videoInfo.durationMillis,
        variants = videoInfo.variantsList.map {
            TweetMediaVideoVariants(it.bitrate, it.contentType.ifEmpty { null }, it.url.ifEmpty { null })
        },
    ) else null,
)

private fun TweetProto.MediaSizes.toDomain() = TweetMediaSizes(
    thumb.toDomain(), small.toDomain(), medium.toDomain(), large.toDomain()
)

private fun TweetProto.MediaSize.toDomain() = TweetMediaSize(w, h, resize)

/**
 * Twitter serves profile images in a small "_normal" size by default; dropping the suffix gives
 * the full-size image. URLs without it are returned as they are.
 */
fun String.geTweetAccountUrl(): String = replace("_normal.", ".")
