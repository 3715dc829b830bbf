/*
 * Reducer that replaces only the overlay mode and leaves all other promotion state untouched.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.main.SLROverlayMode

internal class SetOverlayModeUpdate(private val overlayMode: SLROverlayMode) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(overlayMode = overlayMode)
}
