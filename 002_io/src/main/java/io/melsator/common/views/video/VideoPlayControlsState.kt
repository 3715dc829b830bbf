/*
 * Immutable snapshot of a video's autoplay, mute and playback flags.
 */
package io.melsator.common.views.video

data class VideoPlayControlsState(
    val isAutoPlayEnabled: Boolean,
    val isInitMuted: Boolean,
    val isPlaying: Boolean,
    val isMuted: Boolean,
    val isPaused: Boolean,
)
