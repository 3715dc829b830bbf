/*
 * Reducer that shows both the close button and the timer.
 */
package io.melsator.sdk.main.promotion

internal object ShowCloseUpdate : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(videoCloseBtn = true, timerVisible = true)
}
