/*
 * Builds a state reducer that sets the full-screen flag to the value given at construction.
 */
package io.melsator.sdk.main.promotion

internal class FullScreenState(
    private val fullScreen: Boolean
) : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            isFullScreen = fullScreen
        )
    }
}
