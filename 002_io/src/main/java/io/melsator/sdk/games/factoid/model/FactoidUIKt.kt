/*
 * Builds a FactoidUI from a Factoid. An empty title or description falls back to the notification
 * text, while a null one stays null. Video is preferred over an image, and the notification image
 * is kept only when notifications are enabled.
 */
@file:JvmName("FactoidUIKt")

package io.melsator.sdk.games.factoid.model

import io.melsator.common.viewmodel.VideoController
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.FactoidMediaMode
import io.melsator.sdk.model.games.QuestionImages

public fun Factoid.toUi(playerController: VideoController, block: (SLRVideo) -> SLRVideoPlayer) = FactoidUI(
    title = title?.let { if (it.isEmpty()) notificationTitle else it },
    description = description?.let { if (it.isEmpty()) notificationDescription else it },
    linkUrl = linkUrl,
    linkLabel = linkLabel,
    isCircle = imageCrop == QuestionImages.ROUNDED || mediaMode == FactoidMediaMode.FACTOID_MEDIA_MODE_CIRCLE,
    mediaContent = when {
        // When a video is present, block turns it into the player, and any image is ignored.
        video != null -> AdUi.MediaContent.Video(
            0,
            playerController,
            thumbnail = video.thumbnail,
            player = block(video)
        )
        // A null or empty image string gives no media at all.
        !image.isNullOrEmpty() -> AdUi.MediaContent.Image(image)
        else -> null
    },
    notificationImage = if (notificationEnabled) notificationImage else null
)
