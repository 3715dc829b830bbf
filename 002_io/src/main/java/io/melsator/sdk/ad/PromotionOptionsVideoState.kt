package io.melsator.sdk.ad

import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.model.games.PromotionOptions

/**
 * The video controls an ad starts with: autoplay and mute as the promotion's options say, not yet
 * playing or paused.
 */
internal fun PromotionOptions.toVideoState(isPlaying: Boolean = false): VideoPlayControlsState =
    VideoPlayControlsState(
        isAutoPlayEnabled = autoPlayVideo,
        isInitMuted = isMuted,
        isPlaying = isPlaying,
        isMuted = isMuted,
        isPaused = false,
    )
