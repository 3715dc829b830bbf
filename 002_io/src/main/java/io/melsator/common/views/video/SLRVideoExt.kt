package io.melsator.common.views.video

import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.model.games.Banner

/**
 * The banner's video, when it has one to play (a non-empty url).
 */
internal fun Banner.getVideo(): SLRVideo? = video.takeIf { it.url.isNotEmpty() }

/**
 * Autoplay videos loop; the others play once.
 */
internal fun SLRVideo.toMode(): SLRVideoPlayer.RepeatMode =
    if (isAutoPlay) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
