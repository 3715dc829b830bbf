/*
 * Drives a popup screen: it listens for promotions from the games repository, puts each one into
 * the popup state, and logs its receipt and any link navigation through the analytics repository.
 * It also holds a single video player, which is created on first request and released when the
 * popup is dismissed. Before dismissal resets the state, it records whether the closed popup was a
 * promotion, and isPromotionPopUp reads that record after the state is empty. hidePopup leaves
 * promotion popups open and dismisses any other kind.
 */
package io.melsator.sdk.main.popup

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.parseColor
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.main.promotion.toTopicSubType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class PopupViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<PopupState>(PopupState(), coroutineDispatcherProvider), AnalyticsRepo by analyticsRepo {

    val state: Flow<PopupState> = _state

    private var videoPlayer: SLRVideoPlayer? = null

    var isVideoPlaying = false
    /**
     * Read once when the view model is built, so later changes to the games settings do not update
     * it.
     */
    val primaryColor: Int? = gamesRepo.gamesSettings.value?.notificationColor.parseColor()

    /**
     * Remembers the kind of the last dismissed popup, so isPromotionPopUp can still answer after
     * the state has been reset to an empty PopupState.
     */
    private var isDismissedPopupWasPromotion = false

    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        videoPlayer?.release()
        videoPlayer = null
    }

    /**
     * Only changes the flag while a popup is shown; with no popup the previous value is kept.
     */
    private fun wasDismissedPupUpPromotion() {
        currentState.popup?.let {
            isDismissedPopupWasPromotion = it is Popup.Promotion
        }
    }

    init {
        // show every incoming promotion as a popup and report that it was received
        viewModelScope.launch {
            // collectLatest cancels the handling of a promotion still in progress when a newer one
            // arrives, and the newer one replaces whatever popup is shown.
            gamesRepo.observePromotion()
                .collectLatest { question ->
                    val options = question.options as PromotionOptions
                    updateState {
                        copy(popup = Popup.Promotion(question.id, question.eventId, options))
                    }
                    analyticsRepo.triggerPollEvent(
                        topicId = question.id,
                        topicType = TopicType.POLLS_PROMOTION,
                        commonKind = CommonKind.POLL_RECEIVED,
                        eventId = question.eventId,
                        pollSource = PollSource.UNSET,
                        topicSubType = options.type.toTopicSubType()
                    )
                }
        }
    }

    fun isPopupOpened() = currentState.popup != null

    fun triggerNavigateLink(popup: Popup) {
        if (popup is Popup.Promotion) {
            analyticsRepo.triggerPollEvent(
                topicId = popup.questionId,
                topicType = TopicType.POLLS_PROMOTION,
                commonKind = CommonKind.POLL_NAVIGATED,
                eventId = popup.eventId,
                pollSource = PollSource.UNSET,
                topicSubType = popup.options.type.toTopicSubType()
            )
        }
    }

    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView? {
        return MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)
    }

    /**
     * Creates the player once and reuses it until releaseVideoPlayer runs, so a later call with a
     * different video returns the existing player. Auto-play videos repeat all; others do not
     * repeat.
     */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        if (videoPlayer == null) {
            videoPlayer = MelsaTor.videoPlayerProvider?.getVideoPlayer(
                video.url,
                video.type,
                if (video.isAutoPlay) SLRVideoPlayer.RepeatMode.ALL else SLRVideoPlayer.RepeatMode.OFF
            )
        }
        return videoPlayer
    }

    /**
     * The flag must be recorded before the state reset, because the reset clears the popup it
     * inspects.
     */
    fun dismissPopup() {
        wasDismissedPupUpPromotion()
        releaseVideoPlayer()
        updateState { PopupState() }
    }

    fun hidePopup() {
        wasDismissedPupUpPromotion()
        // A promotion stays open here, with only the flag recorded; any other popup goes through
        // dismissPopup.
        if (currentState.popup is Popup.Promotion)
            return
        dismissPopup()
    }

    fun setFullScreen(fullScreen: Boolean) {
        updateState { copy(fullScreen = fullScreen) }
    }

    /**
     * Returns true or null, never false: true while a promotion is shown, or when nothing is shown
     * and the last dismissed popup was a promotion.
     */
    fun isPromotionPopUp(): Boolean? {
        return if (currentState.popup is Popup.Promotion || (currentState.popup == null && isDismissedPopupWasPromotion)) true else null
    }
}
