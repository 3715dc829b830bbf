/*
 * Counts a promotion's close timer down once per second and pushes each value to state, then
 * optionally closes the player and reveals the close button.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.PlayerEvents
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun PromotionsViewModel.runTimer(
    seconds: Int,
    isAutoPlay: Boolean,
    closeTimerAuto: Boolean,
    showClose: Boolean
) {
    val timer = Ref.IntRef()
    timer.element = seconds
    // A start of 3 gives ticks 3, 2, 1 and 0; the loop exits once the counter reaches -1.
    while (timer.element >= 0) {
        updateState { SetTimerTickUpdate(timer)(it) }
        // With an auto-playing video the countdown only advances once the video plays or has ended
        if (videoPlayer == null || !isAutoPlay || (isAutoPlay && (isVideoEnded || isVideoPlaying))) {
            timer.element--
        }
        delay(1000L)
    }
    timerJob = null
    if (closeTimerAuto) {
        // The countdown text is cleared before Close is sent.
        updateState { ClearTimerStateUpdate(it) }
        delay(200L)
        _viewEvents.send(PlayerEvents.Close)
    }
    if (showClose) updateState { ShowCloseUpdate(it) }
}
