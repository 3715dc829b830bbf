/*
 * Contract for video playback: providing a player view, following lifecycle callbacks, and
 * toggling play, pause and mute.
 */
package io.melsator.common.viewmodel

import android.content.Context
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.SLRVideoPlayerView

interface VideoController {
    /**
     * Nullable: callers must handle getting no player view.
     */
    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView?
    fun onResume()
    fun onStop()
    fun play()
    fun pause()
    fun muteToggle()
    var isVideoPlaying: Boolean
    fun getControlsState(): VideoPlayControlsState?
}
