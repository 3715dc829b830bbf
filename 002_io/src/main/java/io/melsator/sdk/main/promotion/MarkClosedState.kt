/*
 * Clears the player tracks and shows the close icon, leaving other fields unchanged.
 */
package io.melsator.sdk.main.promotion

internal object MarkClosedState : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            playerTracks = null,
            closeIconVisible = true
        )
    }
}
