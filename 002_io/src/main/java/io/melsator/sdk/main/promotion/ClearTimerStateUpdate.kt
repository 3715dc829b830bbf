/*
 * Reducer that removes the countdown text and leaves other state alone.
 */
package io.melsator.sdk.main.promotion

internal object ClearTimerStateUpdate : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(autoClose = null)
}
