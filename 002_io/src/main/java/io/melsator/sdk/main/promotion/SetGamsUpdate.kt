/*
 * Reducer that installs a gams promotion: it copies the promotion's type and logo mode, hides the
 * timer and reads the ad-builder action's current value.
 */
package io.melsator.sdk.main.promotion

// ── Reducers ──────────────────────────────────────────────────────────────────

internal class SetGamsUpdate(
    private val promotion: Promotion,
    private val viewModel: PromotionsViewModel
) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(
        promotion = promotion,
        promotionType = promotion.type,
        promotionSponsorship = promotion.logoMode to null,
        timerVisible = false,
        action = viewModel.adBuilderUseCase.action.value,
        dots = if (promotion.gams.size > 1) 0 to promotion.gams.size else null
    )
}
