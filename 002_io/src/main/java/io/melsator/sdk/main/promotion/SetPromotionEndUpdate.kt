/*
 * Reducer for a finished countdown: it clears the countdown and shows the close button and timer.
 */
package io.melsator.sdk.main.promotion

internal object SetPromotionEndUpdate : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) =
        state.copy(autoClose = null, videoCloseBtn = true, timerVisible = true)
}
