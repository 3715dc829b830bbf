/*
 * Drives a standard ad screen. init reads the interactor's current ad once and keeps its Classic
 * promotion. It then publishes the ad model and background into state, which the standardAd and
 * background flows expose with nulls dropped. Interactor view events are forwarded into this view
 * model's channel from construction on. sendTo and triggerEvent both depend on the promotion
 * stored by init, so calls made before it do nothing. onCleared releases the ad by its question
 * id.
 */
package io.melsator.sdk.ad

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.Overlay
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.common.views.video.getVideo
import io.melsator.common.views.video.toMode
import io.melsator.sdk.ad.model.AdBackground
import io.melsator.sdk.ad.model.StandardAd
import io.melsator.sdk.ad.model.toStandardAd
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.AdPausedUseCase
import io.melsator.sdk.usecases.QuestionInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * AnalyticsRepo calls are delegated to the injected repo, while triggerEvent is overridden below
 * so that each event carries the stored promotion's ids.
 */
internal class StandardAdViewModel(
    private val questionInteractor: QuestionInteractor,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val adPausedUseCase: AdPausedUseCase,
) : VideoViewModel<StandardAdState>(
    initState = StandardAdState(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Assigned only in init, and only when the Classic ad has a promotion; while it stays null,
     * sendTo and triggerEvent return at once.
     */
    private var _promotion: Promotion? = null

    val standardAd: Flow<StandardAd> = stateSlice { it.standardAd }.filterNotNull()

    /**
     * Null values are dropped, so collectors only see values that were set, such as the true
     * written after a send completes.
     */
    val isSendToSuccess: Flow<Boolean> = stateSlice { it.isSendToSuccess }.filterNotNull()

    val background: Flow<AdBackground> = stateSlice { it.background }.filterNotNull()

    init {
        // forward the interactor's view events into this view model's event channel
        viewModelScope.launch {
            questionInteractor.viewEvents.collectLatest { _viewEvents.send(it) }
        }
    }

    override val duckingRequest = DuckingRequest.AD

    fun init() {
        viewModelScope.launch {
            // Only the current value is read. Without a Classic ad (play reset the paused ad, in
            // QuestionInteractor.closePausedAds, before this screen opened) the state stays
            // untouched and the screen closes.
            val currentAd = questionInteractor.currentAd.first() as? Ad.Classic ?: return@launch _viewEvents.send(Overlay.CloseOverlay)
            // Without a promotion the coroutine ends before any state change and leaves _promotion
            // null; no close event is sent in this case.
            val promotion = currentAd.promotion?.also { _promotion = it } ?: return@launch
            if (promotion.isAdPaused) adPausedUseCase.showed(promotion.questionId)
            // Each video gets its own player, built with the mode derived from that video.
            val ad = promotion.toStandardAd(this@StandardAdViewModel) { getVideoPlayer(it, it.toMode()) }
            updateState {
                copy(
                    standardAd = ad,
                    background = promotion.options?.backgroundImage?.run { AdBackground(first, second) },
                )
            }
            // Playback starts only when the banner video is flagged as auto-play; a missing banner
            // or video counts as false.
            if (promotion.options?.banner?.getVideo()?.isAutoPlay == true) {
                play()
            }
            updateVideoState(promotion.options?.toVideoState())
            // Sent last, after _promotion is set, so triggerEvent's null check does not drop the
            // opened event.
            triggerEvent(kind = CommonKind.POLLS_AD_OPENED)
        }
    }

    fun sendTo() {
        // Both guards return silently: one before init has stored a promotion, the other when no
        // send-to button is configured.
        val promotion = _promotion ?: return
        val sendToUserButton: SendToUserButton = promotion.options?.sendToUserButton ?: return
        triggerEvent(kind = CommonKind.AD_INTERACTION_CUSTOM)
        viewModelScope.launch {
            questionInteractor
                .sendTo(sendToUserButton.userAccountInfo, promotion.questionId)
                .consume {
                    // The success flag is written half a second after the consume block starts.
                    delay(500)
                    updateState { copy(isSendToSuccess = true) }
                }
        }
    }

    override fun triggerEvent(kind: CommonKind) {
        // Events raised before a promotion is known are dropped.
        val promotion = _promotion ?: return
        analyticsRepo.triggerPollEvent(
            topicId = promotion.questionId,
            topicType = TopicType.POLLS_PROMOTION,
            commonKind = kind,
            eventId = promotion.eventId,
            pollSource = PollSource.UNSET
        )
    }

    override fun onCleared() {
        // Passes null when no promotion was loaded; the ad is cleared before the superclass
        // teardown runs.
        questionInteractor.clearAd(_promotion?.questionId)
        super.onCleared()
    }
}
