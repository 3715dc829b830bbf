/*
 * Clears the player tracks while a close is pending, keeping every other field.
 */
package io.melsator.sdk.main.promotion

internal object MarkClosingState : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            playerTracks = null
        )
    }
}
