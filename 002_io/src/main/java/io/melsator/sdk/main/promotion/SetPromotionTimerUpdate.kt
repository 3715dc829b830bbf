/*
 * Reducer that seeds the countdown text, so a 15-second timer shows "15".
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.CloseTimer

internal class SetPromotionTimerUpdate(private val timer: CloseTimer) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(autoClose = timer.seconds.toString())
}
