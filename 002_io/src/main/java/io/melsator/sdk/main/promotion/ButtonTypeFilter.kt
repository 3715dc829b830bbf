/*
 * A predicate over button types. A null type always fails; otherwise the overlay's filterQR
 * decides whether the type passes.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.ButtonType

private class ButtonTypeFilter(
    private val overlay: BasePromotionOverlay,
) : (ButtonType?) -> Boolean {
    override fun invoke(type: ButtonType?): Boolean {
        return type != null && with(overlay) { type.filterQR() }
    }
}
