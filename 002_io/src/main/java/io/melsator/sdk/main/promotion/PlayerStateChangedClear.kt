/*
 * Sets the end flag back to false and copies every other field of the state.
 */
package io.melsator.sdk.main.promotion

internal object PlayerStateChangedClear : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            isEnd = false
        )
    }
}
