/*
 * Reducer that sets the countdown text, which may be null, and the skip button's visibility
 * together.
 */
package io.melsator.sdk.main.promotion

internal class SetVideoTrackingTimeUpdate(
    private val countDown: String?,
    private val isSkipVisible: Boolean
) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(
        autoClose = countDown,
        videoSkipBtn = isSkipVisible
    )
}
