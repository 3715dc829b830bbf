/*
 * One tweet as the Twitter overlay shows it: its id, time and text, the posting account (handle,
 * display name, avatar, verified badge), its video or photo urls, and the account metadata the
 * feed sent with it.
 */
package io.melsator.sdk.model.social

import io.melsator.common.utils.DateUtil
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils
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

/**
 * A tweet of the backend's tweet feed in the overlay's form: its date read from Twitter's date
 * text, the text without the t.co links of its media, and the first playable video, or else the
 * photos, of its media.
 */
fun com.melsator.social.Tweet.toTweet(): Tweet {
    val media = meta.entities.mediaList.map { it.toDomain() } + meta.extendedEntities.mediaList.map { it.toDomain() }
    val video = TweetMediaUtils.getVideoEntity(media)?.let { (entity, variant) ->
        TweetVideo(
            id = TweetVideo.Url(id, variant.url.orEmpty()),
            type = entity.type,
            previewUrl = entity.mediaUrlHttps,
            duration = entity.videoInfo?.durationMillis ?: 0,
            isLooping = TweetMediaUtils.isLooping(entity),
            isHlsUrl = TweetMediaUtils.isHlsVideo(variant),
            showVideoControls = TweetMediaUtils.showVideoControls(entity),
        )
    }
    return Tweet(
        id = id,
        date = DateUtil.fromTwitterStringToDate(date),
        text = TweetFormatter.TWEET_LINK_REGEX.replace(text, "").trim(),
        account = meta.account,
        accountName = meta.accountName,
        accountImage = meta.accountImage.ifEmpty { null }?.geTweetAccountUrl(),
        accountVerified = meta.accountVerified,
        video = video,
        mediaUrls = if (video != null) emptyList()
        else TweetMediaUtils.getPhotoEntities(media).mapNotNull { it.mediaUrlHttps }.distinct(),
        metaData = TweetMetadata(idStr = id, account = meta.account, accountId = meta.account, accountImage = meta.accountImage),
    )
}
