/*
 * Builds a StandardAd UI model from a Promotion's options. toStandardAd first tries
 * imageOnlyContent, then falls back to the banner's toMediaContent, where block may supply a video
 * player, otherwise the banner image is used. It then derives the send-to button and the QR size,
 * position, URL and label. It returns null when the options are missing or no media content can be
 * built.
 */
@file:JvmName("StandardAdKt")

package io.melsator.sdk.ad.model

import io.melsator.common.viewmodel.VideoController
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.SLRQrView
import io.melsator.sdk.main.promotion.isImageOnlyLayout
import io.melsator.sdk.main.promotion.toButton
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.MediaFormat
import io.melsator.sdk.model.games.hasUserAccount

/**
 * Only maps names; Centre becomes Center.
 */
internal fun QR.Position.toUi(): SLRQrView.Position = when (this) {
    QR.Position.Start -> SLRQrView.Position.Start
    QR.Position.End -> SLRQrView.Position.End
    QR.Position.Centre -> SLRQrView.Position.Center
}

/**
 * Only 2:1 fills the view; every other format, including null, zooms.
 */
fun MediaFormat?.toResizeMode(): SLRVideoPlayerView.ResizeMode = when (this) {
    MediaFormat.F2_1 -> SLRVideoPlayerView.ResizeMode.FILL
    else -> SLRVideoPlayerView.ResizeMode.ZOOM
}

/**
 * Null unless the layout is image-only and a background image is set.
 */
fun Promotion.imageOnlyContent(): AdUi.MediaContent.ImageOnly? =
    options?.backgroundImage
        ?.takeIf { isImageOnlyLayout() }
        ?.let { AdUi.MediaContent.ImageOnly(AdBackground(it.first, it.second)) }

/** Prefers a playable video; falls back to the banner image, or null when neither is set. */
fun Banner.toMediaContent(
    videoController: VideoController,
    order: Int = 0,
    resizeMode: SLRVideoPlayerView.ResizeMode = mediaFormat.toResizeMode(),
    block: (SLRVideo) -> SLRVideoPlayer?,
): AdUi.MediaContent? {
    // Copied into a local so the null check smart-casts.
    val video = video
    if (video != null && !video.url.isNullOrEmpty()) {
        // block is invoked only when the video has a non-empty URL; without a player the image
        // is shown.
        block(video)?.let { player ->
            return AdUi.MediaContent.Video(order, videoController, video.thumbnail, player, resizeMode)
        }
    }
    // Also reached when block returns null for a valid video.
    if (imageUrl.isNotEmpty()) {
        return AdUi.MediaContent.Image(imageUrl)
    }
    return null
}

fun Promotion.toStandardAd(
    videoController: VideoController,
    block: (SLRVideo) -> SLRVideoPlayer?,
): StandardAd? {
    val options = options ?: return null
    val content = imageOnlyContent()
        ?: options.banner.toMediaContent(videoController, 0, block = block)
        ?: return null

    // Null when there is no send-to button or either call along the chain yields null.
    val button = options.sendToUserButton?.hasUserAccount()?.toButton()

    // Square and 2:1 banners without a send-to button get the large QR on the start side.
    val (size, position) =
        if (options.banner.mediaFormat == MediaFormat.F1_1 && button == null ||
            options.banner.mediaFormat == MediaFormat.F2_1 && button == null
        ) {
            // E.g. F1_1 with no button gives Big at Start, while F1_1 with a button gives Small at
            // Centre.
            QR.Size.Big to QR.Position.Start
        } else {
            QR.Size.Small to QR.Position.Centre
        }

    // Priority is the pause-ad QR URL, then the button URL, then the banner URL; empty strings are
    // skipped, and if all are empty there is no QR.
    val qrUrl = options.pauseAdOptions?.qrUrl?.takeIf { it.isNotEmpty() }
        ?: options.sendToUserButton?.url?.takeIf { it.isNotEmpty() }
        ?: options.banner.url.takeIf { it.isNotEmpty() }

    val qr = qrUrl?.let {
        // An empty label is passed as null.
        QR(it, options.pauseAdOptions?.qrLabel?.takeIf { label -> label.isNotEmpty() }, position, size)
    }

    return StandardAd(
        options.logoMode,
        options.sponsorship.logo,
        options.sponsorship.name,
        options.banner.mediaFormat,
        options.banner.title,
        options.banner.body,
        content,
        qr,
        button,
    )
}
