/*
 * Reads the current promotion once from PromotionRepo at construction and copies its shop,
 * buttons, logo, banners and options into PromotionShopState, which the view reads through the
 * state slices. The repo's promotion flow is also collected, and CloseOverlay is sent whenever it
 * becomes null. A close timer in the options drives a per-second countdown that ends by closing
 * the player or showing the close icon. User actions send analytics through AnalyticsRepo, and
 * onCleared releases the promotion in the repo.
 */
package io.melsator.sdk.main.promotion

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.R
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.CloseTimer
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class PromotionsShopViewModel(
    private val promotionRepo: PromotionRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<PromotionShopState>(PromotionShopState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Set once in init; triggerEvent and sendTo do nothing while it is null.
     */
    var _promotion: Promotion? = null

    private var timerJob: Job? = null

    val shop = stateSlice { it.shop }.filterNotNull()
    val showDescriptionFull = stateSlice { it.showDescriptionFull }
    val selectedSize = stateSlice { it.selectedSize }
    val button = stateSlice { it.button }.filterNotNull()
    val logo = stateSlice { it.logo }
    val closeIconVisible = stateSlice { it.closeIconVisible }
    val countDown = stateSlice { it.countDown }
    val banner = stateSlice { it.banner }
    val isSendToSuccess = stateSlice { it.isSendToSuccess }
    /**
     * Emits null until options are stored in init.
     */
    val backGroundImages = stateSlice { it.options?.backgroundImage }

    val lBarBanner = stateSlice { it.lBarBanner }.filterNotNull()
    private var showCloseButtonAlways = false

    init {
        // The flow is collected for closing and read once through value for the initial state, so
        // later non-null emissions do not refresh the state.
        val promo = promotionRepo.observePromotion()

        viewModelScope.launch {
            promo.collectLatest {
                if (it == null) {
                    _viewEvents.send(Overlay.CloseOverlay)
                }
            }
        }

        _promotion = promo.value
        val options = _promotion?.options
        val shop = options?.promotionShop

        // If any of these is missing the state keeps its defaults, so shop and button never emit
        // because of filterNotNull.
        if (_promotion != null && options != null && shop != null) {
            triggerEvent(CommonKind.POLL_OPENED)
            // The additional banner is kept only when isLbar accepts the promotion type; otherwise
            // lBarBanner stays null and never emits.
            val additionalBanner = if (_promotion!!.type.isLbar) options.additionalBanner else null

            updateState {
                it.copy(
                    shop = shop,
                    button = _promotion!!.button to options.sendToUserButton,
                    logo = _promotion!!.logoMode to options.sponsorship,
                    banner = options.banner,
                    options = options,
                    lBarBanner = additionalBanner
                )
            }

            // Close button visibility logic
            if (showCloseButtonAlways) {
                updateState { it.copy(closeIconVisible = true) }
            } else {
                timerJob = viewModelScope.launch {
                    options.closeTimer?.let { closeTimer ->
                        if (closeTimer.seconds <= 0) {
                            updateState { it.copy(countDown = null, closeIconVisible = true) }
                        } else {
                            // With seconds = 3 the label reads 3 here, then startTimer shows 3, 2,
                            // 1, 0 a second apart, so the timer ends about five seconds after this
                            // point.
                            updateState { it.copy(countDown = "${closeTimer.seconds}") }
                            delay(1_000)
                            startTimer(closeTimer, closeTimer.seconds)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs in viewModelScope, so the countdown stops if the view model is cleared first.
     */
    private fun startTimer(timer: CloseTimer, seconds: Int) {
        timerJob = viewModelScope.launch {
            var count = seconds
            // The loop includes 0, so it makes seconds + 1 updates of one second each.
            while (count >= 0) {
                updateState { it.copy(countDown = count.coerceAtLeast(0).toString()) }
                count--
                delay(1_000)
            }
            // With closeTimerAuto the player closes itself; otherwise the user must close it with
            // the icon.
            if (timer.closeTimerAuto) {
                updateState { it.copy(countDown = null) }
                delay(200)
                _viewEvents.send(PlayerEvents.Close)
            } else {
                updateState { it.copy(countDown = null, closeIconVisible = true) }
            }
            timerJob = null
        }
    }

    fun setShowCloseButton() {
        showCloseButtonAlways = true
        timerJob?.cancel()
        timerJob = null
        updateState { it.copy(countDown = null, closeIconVisible = true) }
    }

    /**
     * Tags the event with the promotion's question id, event id and a subtype derived from its
     * type.
     */
    fun triggerEvent(kind: CommonKind) {
        val promotion = _promotion ?: return
        analyticsRepo.triggerPollEvent(
            topicId = promotion.questionId,
            topicType = TopicType.POLLS_PROMOTION,
            commonKind = kind,
            eventId = promotion.eventId,
            pollSource = PollSource.INAPP,
            topicSubType = promotion.type.toTopicSubType()
        )
    }

    fun toggleDescription() {
        updateState { it.copy(showDescriptionFull = !it.showDescriptionFull) }
    }

    fun selectSize(size: PromotionShop.Size) {
        // Choosing the size that is already selected clears the selection.
        val selected = if (currentState.selectedSize == size) null else size
        updateState { it.copy(selectedSize = selected) }
    }

    fun setCloseButtonVisible() {
        updateState { it.copy(closeIconVisible = true) }
    }

    fun sendTo() {
        val promotion = _promotion
        val options = promotion?.options
        val userButton = options?.sendToUserButton
        // Without a configured send-to button the action is ignored and no analytics event is
        // sent.
        if (promotion == null || options == null || userButton == null) return

        triggerEvent(CommonKind.AD_INTERACTION_CUSTOM)
        viewModelScope.launch {
            // Sends to the button's user account for this promotion's question; the success
            // message comes after a 500 ms pause and before the isSendToSuccess flag.
            promotionRepo.sendTo(userButton.userAccountInfo, promotion.questionId).consume {
                delay(500)
                _viewEvents.send(SLRShowMessage(R.string.slr_success))
                updateState { it.copy(isSendToSuccess = true) }
            }
        }
    }

    override fun onCleared() {
        // Passes null when no promotion was loaded.
        promotionRepo.clear(_promotion?.questionId)
        super.onCleared()
    }
}
