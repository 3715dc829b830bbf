/*
 * Drives a screen that shows one prediction insight (a factoid). init stores the question id and
 * source flag, logs an opened event, and fills state from the given factoid or by fetching the
 * question and converting it. Video events come back through triggerEvent, which reuses those
 * stored values, so they are dropped until init has run. One video player is created lazily,
 * reused by later requests and released when the view model is cleared. Sharing sends a loading-on
 * event, then any share message, then a loading-off event.
 */
package io.melsator.sdk.predictions.factoid

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.predictions.Factoid
import io.melsator.sdk.model.predictions.toFactoid
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.launch

internal class FactoidViewModel(
        private val predictionsRepo: PredictionsRepo,
        private val analyticsRepo: AnalyticsRepo,
        private val inviteUseCase: InviteUseCase,
        dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<FactoidState>(
        FactoidState(),
        dispatcherProvider
), AnalyticsRepo by analyticsRepo, AnalyticEvent {

    private var videoPlayer: SLRVideoPlayer? = null
    var isVideoPlaying: Boolean = false

    val state = _state
    /**
     * Read once at construction from the settings' current value, so later changes are not picked
     * up; it is null when there is no settings value.
     */
    val primaryColor: Int? =
            predictionsRepo.observeNotificationsSettings().value?.indicatorColor

    /**
     * Clearing the field lets the next getVideoPlayer call build a new player instead of returning
     * the released one.
     */
    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        videoPlayer?.release()
        videoPlayer = null
    }

    private var questionId: String? = null
    private var openedFromHistory = false

    /** Reports a video event of the insight as a poll event (nothing before init). */
    override fun triggerEvent(kind: CommonKind) {
        questionId?.let {
            analyticsRepo.triggerPollEvent(
                topicId = it,
                topicType = TopicType.POLLS_INSIGHT,
                commonKind = kind,
                pollSource = if (openedFromHistory) PollSource.INSIGHT_HISTORY else PollSource.INAPP
            )
        }
    }

    fun init(questionId: String, factoid: Factoid?, openedFromHistory: Boolean) {
        this.questionId = questionId
        this.openedFromHistory = openedFromHistory
        analyticsRepo.triggerPollEvent(
                topicId = questionId,
                topicType = TopicType.POLLS_INSIGHT,
                commonKind = CommonKind.POLL_OPENED,
                category = null,
                pollSource = if (openedFromHistory) PollSource.INSIGHT_HISTORY else PollSource.INAPP
        )
        if (factoid != null) {
            updateState { copy(factoid = factoid) }
        } else {
            // If the question is not found or cannot become a factoid, state is left as it was.
            viewModelScope.launch {
                predictionsRepo.getQuestion(questionId, false)
                        ?.toFactoid()
                        ?.let { factoid ->
                            updateState { copy(factoid = factoid) }
                        }
            }
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            _viewEvents.send(SLRShowLoading(true))
            inviteUseCase
                    .getInviteMessage(inviteTemplate, isShare = true)
                    .consume {
                        _viewEvents.send(ShareInviteMessage(it))
                    }
            // Sent after consume returns, so the loading indicator is turned off whether or not a
            // share message was sent.
            _viewEvents.send(SLRShowLoading(false))
        }
    }

    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView? =
            MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)

    /**
     * The video argument matters only on the first successful call: once a player exists, it is
     * returned for any video. A null provider gives null, and the next call tries again.
     */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        if (videoPlayer == null) {
            videoPlayer = MelsaTor.videoPlayerProvider?.getVideoPlayer(
                    url = video.url,
                    type = video.type,
                    mode = if (video.isAutoPlay) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
            )
        }
        return videoPlayer
    }

    fun setFullScreen(fullScreen: Boolean) {
        updateState { copy(fullScreen = fullScreen) }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the player after the base cleanup, so no player is kept past the view model's
        // lifetime.
        releaseVideoPlayer()
    }

}
