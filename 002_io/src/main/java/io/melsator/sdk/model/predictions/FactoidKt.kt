/*
 * Converts questions, games-model factoids and feed history records into the predictions Factoid,
 * InsightItem and TweetItem. Question.toFactoid reads the question's FactoidOptions together with
 * its notification. The insight and tweet mappers read either a live question's notification or a
 * stored history record, mostly replacing missing strings with empty ones and a missing verified
 * flag with false.
 */
@file:JvmName("FactoidKt")

package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionImages

import com.melsator.interactive.feed.InsightHistory
import com.melsator.interactive.feed.TweetHistory

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.social.geTweetAccountUrl

public fun Question.toFactoid(title: String? = null): Factoid? {
    // Only questions whose options are FactoidOptions become factoids, and any other options type
    // yields null.
    val o = options as? FactoidOptions ?: return null
    return Factoid(
        title = subject.ifEmpty { title ?: "" },
        description = o.body,
        image = o.image,
        video = if (!o.video.isNullOrEmpty() && !o.thumbnail.isNullOrEmpty())
            FactoidVideo(o.thumbnail, o.video, if (o.video.endsWith(".m3u8")) {
                SLRVideoPlayer.Type.HLS
            } else {
                SLRVideoPlayer.Type.DEFAULT
            }) else null,
        notificationImage = notification?.image,
        sponsorLogo = sponsorLogo,
        imageCrop = appearance.images,
        linkLabel = o.urlLabel,
        linkUrl = o.url,
        primaryColor = notification?.primaryColor,
        notification = notification
    )
}

/**
 * The games model's factoid (what a factoid notification's tap sends) in this screen's form: a
 * missing title or description falls back to the notification's.
 */
public fun io.melsator.sdk.model.games.Factoid.toPredictionsFactoid() = Factoid(
    title = title ?: notificationTitle.orEmpty(),
    description = description ?: notificationDescription,
    notificationImage = notificationImage,
    image = image,
    video = video?.let { FactoidVideo(it.thumbnail, it.url, it.type) },
    imageCrop = imageCrop,
    linkLabel = linkLabel,
    linkUrl = linkUrl,
)

public fun Question.toInsightItem() = io.melsator.sdk.model.predictions.InsightItem(
    id = id,
    text = notification?.title ?: "",
    image = notification?.image,
    imageType = appearance.images
)

/**
 * A question without tweet options gets an empty tweet id and account and a verified value of
 * false.
 */
public fun Question.toTweetItem() = io.melsator.sdk.model.predictions.TweetItem(
    id = notification?.tweetOptions?.tweetId ?: "",
    questionId = id,
    title = notification?.title ?: "",
    account = notification?.tweetOptions?.account ?: "",
    text = notification?.description ?: "",
    verified = notification?.tweetOptions?.verified ?: false,
    image = notification?.image
)

public fun InsightHistory.toDomain() = io.melsator.sdk.model.predictions.InsightItem(
    id = questionId,
    text = title,
    image = image,
    imageType = QuestionImages.get(imageMode.number)
)

public fun TweetHistory.toDomain(questionId: String) = io.melsator.sdk.model.predictions.TweetItem(
    id = tweetId,
    questionId = questionId,
    title = title,
    account = account,
    text = body,
    verified = accountVerified,
    image = image.geTweetAccountUrl()
)
