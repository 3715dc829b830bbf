/*
 * Starts video playback and the close countdown for a shown promotion: with auto-play, playback
 * starts after a 200 ms wait, and with no close timer the flow ends.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.games.PromotionOptions
import kotlinx.coroutines.delay

internal suspend fun PromotionsViewModel.runAutoPlay(options: PromotionOptions, video: SLRVideo?) {
    val autoPlay = options.autoPlayVideo
    if (video != null && autoPlay) {
        delay(200L)
        _viewEvents.send(PlayerEvents.StartPlay)
    }
    val timer = options.closeTimer ?: return
    // Zero or negative seconds skip counting and jump straight to the end state.
    if (timer.seconds <= 0) {
        updateState { SetPromotionEndUpdate(it) }
        return
    }
    updateState { SetPromotionTimerUpdate(timer)(it) }
    delay(1000L)
    startTimer(timer.seconds, autoPlay, true, timer.closeTimerAuto)
}
