/*
 * Reducer that only turns timer visibility on.
 */
package io.melsator.sdk.main.promotion

internal object SetPromotionFlagsUpdate : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(timerVisible = true)
}
