/*
 * Manages one video player per view model and turns its callbacks into UI state and analytics
 * events. getVideoPlayer asks the MelsaTor provider for a player, registers this model as its
 * listener and caches it until onCleared releases it. Player callbacks copy a nullable controls
 * state flow that the UI observes once it is non-null. Starting playback launches a coroutine that
 * polls the position every second and reports quartile events. Subclasses receive per-second times
 * through videoTrackingTime.
 */
package io.melsator.common.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.RequestDuckingEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.analytics.CommonKind
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal abstract class VideoViewModel<State : Any>(
    initState: State,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(
    initState,
    dispatcherProvider
), SLRVideoPlayer.Listener, AnalyticEvent, VideoController {
    /**
     * Set by getVideoPlayer and cleared by releaseVideoPlayer; stays null until a player is first
     * requested.
     */
    var videoPlayer: SLRVideoPlayer? = null
        protected set
    override var isVideoPlaying: Boolean = false
    /**
     * Stays true until playback first starts, so READY reports a render only before the first play
     * and later plays count as replays.
     */
    protected var isFirstPlay: Boolean = true
    protected var videoTimePlayJob: Job? = null

    protected val _videoPlayControlsState = MutableStateFlow<VideoPlayControlsState?>(null)
    /**
     * Observers receive nothing until updateVideoState supplies a non-null state; the callbacks
     * only copy an existing value, so a null state stays null.
     */
    val videoPlayControlsState: Flow<VideoPlayControlsState> = _videoPlayControlsState.filterNotNull()
    val currentVideoPlayControlsState: VideoPlayControlsState?
        get() = _videoPlayControlsState.value

    /**
     * The listener is removed before release, so a released player sends no more callbacks here.
     */
    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        videoPlayer?.run {
            this.removeListener(this@VideoViewModel)
            this.release()
            videoPlayer = null
        }
    }

    override fun onPlayerError(cause: Throwable?) {
    }

    override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
        when (state) {
            SLRVideoPlayer.State.ENDED -> {
                val prevState = _videoPlayControlsState.value
                _videoPlayControlsState.update {
                    // ENDED clears both flags, so the controls show neither playing nor paused.
                    prevState?.copy(isPlaying = false, isPaused = false)
                }
            }
            SLRVideoPlayer.State.READY -> {
                if (isFirstPlay)
                    triggerEvent(CommonKind.AD_VIDEO_RENDERED)
            }
            else -> Unit
        }
    }

    fun updateVideoState(state: VideoPlayControlsState?) {
        _videoPlayControlsState.update { state }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val prevState = _videoPlayControlsState.value
        // Paused means stopped after some progress: stopped at position 0 ms, or with no player,
        // gives isPaused false.
        val isPaused = !isPlaying && (videoPlayer?.getCurrentPosition() ?: 0L) > 0L

        _videoPlayControlsState.update {
            prevState?.copy(isPlaying = isPlaying, isPaused = isPaused)
        }

        if (isPlaying) {
            startObserverPlayVideoTracking()
            // This check runs before isFirstPlay is cleared below, so the first play never reports
            // a replay.
            if (!isFirstPlay) {
                triggerEvent(CommonKind.AD_VIDEO_REPLAYED)
            }
        }
        if (isFirstPlay && isPlaying) {
            isFirstPlay = false
        }
    }

    protected open fun startObserverPlayVideoTracking() {
        // Cancels any earlier poller, so only one loop runs at a time.
        videoTimePlayJob?.cancel()
        videoPlayer?.let { videoPlayer ->
            videoTimePlayJob = viewModelScope.launch {
                // The second of the last poll; it starts one before the first poll's second.
                var lastSec = videoPlayer.getCurrentPosition() / 1000 - 1
                // Polls the playback position once per second and reports quartile events
                while (videoPlayer.isPlaying()) {
                    val durationInSec = videoPlayer.getDuration() / 1000
                    val playbacksec = videoPlayer.getCurrentPosition() / 1000
                    videoTrackingTime(
                        duration = durationInSec,
                        currentTime = playbacksec
                    )
                    // Positions are whole seconds from integer division; for a 100 s video the
                    // events fire at seconds 25, 50, 75 and 99. Q75 comes by the last second at
                    // the latest. Each event fires whose second this poll reached or passed since
                    // the last one, so a skipped second loses none and events that share a second
                    // (a video of a few seconds) all fire; after a jump back (a loop) only this
                    // poll's second counts.
                    val q25 = durationInSec / 4
                    val q75 = minOf(durationInSec - q25, durationInSec - 1)
                    val passed = (if (playbacksec < lastSec) playbacksec else lastSec + 1)..playbacksec

                    if (q25 in passed) triggerEvent(CommonKind.AD_VIDEO_Q25)
                    if (durationInSec / 2 in passed) triggerEvent(CommonKind.AD_VIDEO_Q50)
                    if (q75 in passed) triggerEvent(CommonKind.AD_VIDEO_Q75)
                    if (durationInSec - 1 in passed) triggerEvent(CommonKind.AD_VIDEO_COMPLETE)
                    lastSec = playbacksec
                    delay(1000)
                }
            }
        }
    }

    override fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type
    ): SLRVideoPlayerView? {
        return MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)
    }

    override fun muteToggle() {
        // The muted flag is read before it is flipped, so a muted video toggles to unmuted and
        // reports AD_VIDEO_UNMUTED.
        _videoPlayControlsState.value?.let { state ->
            val muted = state.isMuted
            _videoPlayControlsState.update {
                it?.copy(isMuted = !muted)
            }
            val kind =
                if (muted)
                    CommonKind.AD_VIDEO_UNMUTED
                else
                    CommonKind.AD_VIDEO_MUTED
            triggerEvent(kind)
        }
    }

    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        // Returns the cached player if there is one; otherwise it requests a new one that repeats
        // all for autoplay videos and never repeats otherwise.
        return videoPlayer ?: MelsaTor.videoPlayerProvider?.getVideoPlayer(
            video.url,
            video.type,
            if (video.isAutoPlay) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
        )?.apply { addListener(this@VideoViewModel) }.apply {
            videoPlayer = this
        }
    }

    open fun videoTrackingTime(duration: Long, currentTime: Long) {

    }

    /**
     * Why this model's playback lowers the host stream's volume (sent as RequestDuckingEvent when it
     * plays and pauses); null: its videos don't duck the stream.
     */
    open val duckingRequest: DuckingRequest? = null

    /**
     * Set by onStop when the video was playing, so that onResume plays it again.
     */
    private var resumeOnStart: Boolean = false

    /**
     * As getVideoPlayer(video), with the repeat mode given by the caller.
     */
    fun getVideoPlayer(video: SLRVideo, mode: SLRVideoPlayer.RepeatMode): SLRVideoPlayer? {
        return videoPlayer ?: MelsaTor.videoPlayerProvider?.getVideoPlayer(video.url, video.type, mode)
            ?.apply { addListener(this@VideoViewModel) }
            .apply { videoPlayer = this }
    }

    override fun play() {
        videoPlayer?.play()
        duckingRequest?.let { request ->
            viewModelScope.launch { _viewEvents.send(RequestDuckingEvent(true, request)) }
        }
    }

    override fun pause() {
        videoPlayer?.pause()
        duckingRequest?.let { request ->
            viewModelScope.launch { _viewEvents.send(RequestDuckingEvent(false, request)) }
        }
    }

    override fun onResume() {
        if (resumeOnStart) {
            resumeOnStart = false
            play()
        }
    }

    override fun onStop() {
        resumeOnStart = videoPlayer?.isPlaying() == true
        if (resumeOnStart) pause()
    }

    override fun getControlsState(): VideoPlayControlsState? = _videoPlayControlsState.value

    open fun setFullScreen(fullScreen: Boolean) {

    }

    override fun onCleared() {
        super.onCleared()
        // The player is released after the base cleanup has run.
        releaseVideoPlayer()
    }
}
