/*
 * Drives a full-bleed paused-ad screen. At construction it takes the pending promotion, or else
 * the currently paused ad converted to one. It marks that promotion as shown across the promotion,
 * games and paused-ad sources, records an opened or rendered event, and builds one
 * FullBleedAdState. The UI reads that state through slice flows, and sendTo, openUrl and
 * sendAnalytics later act on the stored promotion.
 */
package io.melsator.sdk.ad

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLROpenWebUrl
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.usecases.AdBuilderUseCase
import io.melsator.sdk.usecases.AdPausedUseCase
import io.melsator.sdk.usecases.QuestionInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class FullBleedAdViewModel(
    dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val promotionRepo: PromotionRepo,
    private val gamesRepo: GamesRepo,
    private val adPausedUseCase: AdPausedUseCase,
    private val adBuilderUseCase: AdBuilderUseCase,
    private val overlayStateProvider: OverlayStateProvider,
    private val questionInteractor: QuestionInteractor,
) : SLRViewModel<FullBleedAdState>(FullBleedAdState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Stays null when no promotion was found at construction. sendAnalytics, sendTo and openUrl
     * then do nothing.
     */
    private var _promotion: Promotion? = null

    init {
        // forward view events produced by the ad builder to this view model's events
        viewModelScope.launch {
            // collectLatest cancels a send that is still suspended when a newer event arrives, so
            // only the latest pending event is forwarded.
            adBuilderUseCase.viewEvents.collectLatest {
                _viewEvents.send(it)
            }
        }
        // fall back to the currently paused ad when no promotion is pending
        val promotion = promotionRepo.observePromotion().value
            ?: adPausedUseCase.currentAdPaused?.toPromotion()
        // When neither source yields a promotion, this block is skipped. The state keeps its
        // defaults, so every filterNotNull slice stays silent.
        promotion?.let { currentPromotion ->
            val questionId = currentPromotion.questionId
            promotionRepo.clear(questionId)
            gamesRepo.adUnit.value = null
            adPausedUseCase.showed(questionId)
            SLRLog.d(FullBleedAdViewModel::class.simpleName, "Current Ad Paused $currentPromotion")
            // Read before the reset at the end of this block, so the action survives only inside
            // the built state.
            val currentAction = adBuilderUseCase.action.value
            SLRLog.d(FullBleedAdViewModel::class.simpleName, "Current Ad action $currentAction")
            _promotion = currentPromotion
            promotionRepo.clear(currentPromotion.questionId)
            // Runs after _promotion is assigned, since sendAnalytics ignores calls while it is
            // null.
            sendAnalytics(if (currentPromotion.isExternalAd) CommonKind.EXTERNAL_AD_RENDERED else CommonKind.POLLS_AD_OPENED)
            updateState {
                val options = currentPromotion.options
                FullBleedAdState(
                    pauseAdOptions = options?.pauseAdOptions,
                    backgroundUrl = options?.backgroundImage?.second,
                    title = options?.banner?.title,
                    description = options?.banner?.body,
                    button = options?.sendToUserButton.takeUnless {
                        // Hides the button when its account info is UNSET or options are missing.
                        // A null button stays null either way.
                        it?.userAccountInfo == UserAccountInfo.UNSET || options == null
                    },
                    sponsorshipUrl = options?.sponsorship?.logo,
                    adPauseButtonMode = currentPromotion.adPauseButtonMode,
                    imageUrl = currentPromotion.gams?.firstOrNull()?.banner?.imageUrl,
                    adContentType = currentPromotion.adContentType,
                    action = currentAction,
                )
            }
            // Clears the shared action once it has been copied into state.
            adBuilderUseCase.action.value = null
        }
    }

    val pauseAdOptions = stateSlice { it.pauseAdOptions }.filterNotNull()

    /**
     * Not filtered, so a null button is emitted and the view can hide it.
     */
    val button = stateSlice { it.button }

    /**
     * Emits a url-to-label pair only for a non-empty qrUrl. An empty string or a null url emits
     * nothing.
     */
    val qrCode = pauseAdOptions.mapNotNull { options ->
        options.qrUrl?.takeIf { it.isNotEmpty() }?.let { it to options.qrLabel }
    }

    /**
     * The pair itself is never null, so even a pair of two nulls passes the filter.
     */
    val content = stateSlice { it.title to it.description }.filterNotNull()

    val backgroundUrl = stateSlice { it.backgroundUrl }.filterNotNull()

    val isSendToSuccess = stateSlice { it.isSendToSuccess }.filterNotNull()

    val sponsorshipUrl = stateSlice { it.sponsorshipUrl }.filterNotNull()

    val adPauseButtonMode = stateSlice { it.adPauseButtonMode }.filterNotNull()

    /**
     * Left unfiltered so a missing gam banner image reaches the view as null.
     */
    val imageUrl = stateSlice { it.imageUrl }

    val action = stateSlice { it.action }.filterNotNull()

    /**
     * Topic type, category and poll source switch on isExternalAd: exposed-paused-ad values for
     * external ads, polls promotion with in-app source otherwise.
     */
    fun sendAnalytics(commonKind: CommonKind) {
        _promotion?.let { promotion ->
            analyticsRepo.triggerPollEvent(
                topicId = promotion.questionId,
                topicType = if (promotion.isExternalAd) TopicType.EXPOSED_PAUSED_AD else TopicType.POLLS_PROMOTION,
                commonKind = commonKind,
                eventId = promotion.eventId,
                category = if (promotion.isExternalAd) CommonCategory.EXPOSED_PAUSED_AD else null,
                pollSource = if (promotion.isExternalAd) null else PollSource.INAPP,
            )
        }
    }

    /**
     * Needs both options and sendToUserButton. The interaction event is sent before the request
     * starts.
     */
    fun sendTo() {
        _promotion?.let { promotion ->
            promotion.options?.let { options ->
                options.sendToUserButton?.let { button ->
                    analyticsRepo.triggerPollEvent(
                        topicId = promotion.questionId,
                        topicType = TopicType.POLLS_PROMOTION,
                        commonKind = CommonKind.AD_INTERACTION_CUSTOM,
                        eventId = promotion.eventId,
                        pollSource = null,
                        topicSubType = null,
                    )
                    viewModelScope.launch {
                        promotionRepo.sendTo(button.userAccountInfo, promotion.questionId).consume {
                            // The block passed to consume waits 500 ms before flagging success,
                            // which the isSendToSuccess slice then emits.
                            delay(500)
                            updateState { copy(isSendToSuccess = true) }
                        }
                    }
                }
            }
        }
    }

    fun openUrl() {
        sendAnalytics(CommonKind.AD_INTERACTION_CUSTOM)
        // The analytics event above is sent even when no banner url exists and no open event
        // follows.
        _promotion?.gams?.firstOrNull()?.banner?.url?.let { url ->
            viewModelScope.launch { _viewEvents.send(SLROpenWebUrl(url)) }
        }
    }

    override fun onCleared() {
        // The closed ad stops being the current ad, so showing the same ad again opens it.
        questionInteractor.clearAd(_promotion?.questionId)
        super.onCleared()
    }
}
