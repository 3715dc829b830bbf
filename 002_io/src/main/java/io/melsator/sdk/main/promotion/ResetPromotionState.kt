/*
 * Ignores the given state and returns a fresh default PromotionState.
 */
package io.melsator.sdk.main.promotion

internal object ResetPromotionState : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return PromotionState()
    }
}
