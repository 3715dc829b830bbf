@file:JvmName("InsightAdKt")

package io.melsator.sdk.ad.model

import io.melsator.common.viewmodel.VideoController
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.games.FactoidMediaMode
import io.melsator.sdk.model.games.FactoidOptions

internal fun Ad.toUi(
    videoController: VideoController,
    order: Int = 0,
    block: (SLRVideo) -> SLRVideoPlayer?,
): InsightAd? {
    // Ads whose options are not FactoidOptions produce null, not an InsightAd.
    val sdk = options as? FactoidOptions ?: return null
    return InsightAd(
        title = sdk.factoid.title,
        description = sdk.factoid.description,
        mediaMode = sdk.factoid.mediaMode,
        mediaContent = when {
            // Video takes priority and is built even when mediaMode is NONE (no media without a
            // player); block is invoked only on this branch.
            sdk.factoid.video != null -> block(sdk.factoid.video)?.let { player ->
                AdUi.MediaContent.Video(
                    order = order,
                    videoController = videoController,
                    thumbnail = sdk.factoid.video.thumbnail,
                    player = player
                )
            }

            // An image needs a non-empty value and a mode other than NONE.
            sdk.factoid.image.isNullOrEmpty() -> null
            sdk.factoid.mediaMode == FactoidMediaMode.FACTOID_MEDIA_MODE_NONE -> null
            else -> AdUi.MediaContent.Image(sdk.factoid.image)
        },
        isPaused = isPaused,
        autoPlayVideo = sdk.factoid.autoPlayVideo,
    )
}
