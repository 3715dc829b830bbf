/*
 * Returns a copy of the state with the player tracks cleared to null.
 */
package io.melsator.sdk.main.promotion

internal object PlayerStateChangedUpdate : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            playerTracks = null
        )
    }
}
