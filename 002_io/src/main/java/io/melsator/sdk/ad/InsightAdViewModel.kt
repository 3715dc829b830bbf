/*
 * Runs an in-app insight ad. It keeps the factoid options in state and exposes parts of them
 * (banner, background, sponsorship, options) to the view, sets up video controls and sends poll
 * analytics for the current ad question. The options come from the caller or from the games repo's
 * current ad unit, so init must run before the slices carry values. Auto-play waits until the
 * sponsor-logo animation is marked played. Clearing the view model empties the repo's ad unit.
 */
package io.melsator.sdk.ad

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.common.views.video.toMode
import io.melsator.sdk.ad.model.InsightAd
import io.melsator.sdk.ad.model.toUi
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class InsightAdViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val adAnimationInterface: AdAnimationImageInterface,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : VideoViewModel<State>(
    initState = State(),
    dispatcherProvider
), AnalyticsRepo by analyticsRepo,
    AdAnimationImageInterface by adAnimationInterface,
    AdParamsInterface {

    override val banner = stateSlice { state ->
        state.factoidOptions?.factoid?.banner
    }

    /**
     * Emits an overlay-mode and background-image pair, and emits nothing until options are set.
     */
    override val backgroundImage = stateSlice { state ->
        state.factoidOptions?.let { options ->
            options.overlayMode to options.backgroundImage
        }
    }.filterNotNull()

    override val sponsorship = stateSlice { state ->
        state.factoidOptions?.factoid?.sponsorship
    }.filterNotNull()

    /**
     * Without overrides, auto-play and mute come from the factoid, and the playing flag comes from
     * the current player.
     */
    private fun toVideoState(
        options: FactoidOptions,
        isAutoPlayEnabled: Boolean = options.factoid.autoPlayVideo,
        isPlaying: Boolean = isVideoPlaying,
        muted: Boolean = options.factoid.isMuted
    ) = VideoPlayControlsState(
        isAutoPlayEnabled = isAutoPlayEnabled,
        isInitMuted = options.factoid.isMuted,
        isPlaying = isPlaying,
        isMuted = muted,
        isPaused = false
    )

    val factoidOptions = stateSlice { state ->
        state.factoidOptions
    }

    /**
     * The current ad unit's insight for the full-bleed screen (its title, text and media, the video
     * played through this model); emits once init has stored the options and the ad unit is a
     * Question with factoid options.
     */
    val insightAd: Flow<InsightAd> = factoidOptions.filterNotNull().mapNotNull {
        gamesRepo.adUnit.value?.let { question ->
            Ad.Game(question, false, question.notification?.notificationMode)
                .toUi(this) { video -> getVideoPlayer(video, video.toMode()) }
        }
    }

    fun init(options: FactoidOptions? = null) {
        // With null options, the repo's current ad unit must be a Question whose options are
        // FactoidOptions.
        val actualFactoidOptions = options ?: gamesRepo.adUnit.value?.options as FactoidOptions
        // The flag is passed in directly because state is not set yet, so startAutoPlay's
        // currentState default would read null and skip playback.
        if (options != null) {
            adAnimationInterface.setAnimationPlayed()
            startAutoPlay(options.factoid.autoPlayVideo)
        }
        val logo = actualFactoidOptions.factoid.sponsorship?.logo
        // With no logo there is nothing to animate. This calls the delegate directly and starts
        // auto-play here when the options came from the repo.
        if (logo.isNullOrBlank()) {
            adAnimationInterface.setAnimationPlayed()
            if (options == null) startAutoPlay(actualFactoidOptions.factoid.autoPlayVideo)
        }
        if (actualFactoidOptions.factoid.video != null) {
            updateVideoState(toVideoState(actualFactoidOptions))
        }
        updateState {
            State(actualFactoidOptions)
        }
    }

    override fun setAnimationPlayed() {
        adAnimationInterface.setAnimationPlayed()
        startAutoPlay()
    }

    /**
     * The default reads currentState, so it only works after init has stored the options. After
     * 200 ms the StartPlay event is sent.
     */
    private fun startAutoPlay(autoPlayVideo: Boolean? = currentState.factoidOptions?.factoid?.autoPlayVideo) {
        if (autoPlayVideo == true) {
            viewModelScope.launch {
                delay(200)
                _viewEvents.send(PlayerEvents.StartPlay)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        gamesRepo.adUnit.value = null
    }

    override fun triggerEvent(kind: CommonKind) {
        // Without a current Question, no event is sent.
        val question = gamesRepo.adUnit.value ?: return
        analyticsRepo.triggerPollEvent(
            topicId = question.id,
            topicType = TopicType.POLLS_INSIGHT,
            commonKind = kind,
            eventId = question.eventId,
            pollSource = PollSource.INAPP
        )
    }

}
