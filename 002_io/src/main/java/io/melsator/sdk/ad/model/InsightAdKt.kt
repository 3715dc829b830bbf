/*
 * Converts an Ad whose options are FactoidOptions into an InsightAd, choosing video, image or no
 * media from the factoid; any other options type gives null.
 */
@file:JvmName("InsightAdKt")

package io.melsator.sdk.ad.model

import io.melsator.common.viewmodel.VideoController
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.games.FactoidMediaMode
import io.melsator.sdk.model.games.FactoidOptions

/**
 * The order and videoController values reach only a Video content; order defaults to 0.
 */
internal fun Ad.toUi(
    videoController: VideoController,
    order: Int = 0,
    block: (SLRVideo) -> SLRVideoPlayer?,
): InsightAd? {
    val factoidOptions = options as? FactoidOptions ?: return null
    return InsightAd(
        title = factoidOptions.factoid.title,
        description = factoidOptions.factoid.description,
        mediaMode = factoidOptions.factoid.mediaMode,
        mediaContent = when {
            // Video takes priority and is built even when mediaMode is NONE (no media without a
            // player); block is invoked only on this branch.
            factoidOptions.factoid.video != null -> block(factoidOptions.factoid.video)?.let { player ->
                AdUi.MediaContent.Video(
                    order = order,
                    videoController = videoController,
                    thumbnail = factoidOptions.factoid.video.thumbnail,
                    player = player
                )
            }

            // If block returns null for a present video, media stays null and the image is not
            // tried; otherwise a null or empty image means no media.
            factoidOptions.factoid.image.isNullOrEmpty() -> null
            // An image with mode NONE is dropped too, unlike a video, which ignores the mode.
            factoidOptions.factoid.mediaMode == FactoidMediaMode.FACTOID_MEDIA_MODE_NONE -> null
            else -> AdUi.MediaContent.Image(factoidOptions.factoid.image)
        },
        isPaused = isPaused,
        autoPlayVideo = factoidOptions.factoid.autoPlayVideo,
    )
}
