package io.melsator.common.views.tooltips

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One tooltip that explains a view: shown into a parent layout, hidden again, and completed by
 * the user (a tap on its button or on the view it explains).
 */
interface ViewTooltipHandler {
    /**
     * Which tooltip this is: a PromoTooltipType for the main screen's promo tooltips, a
     * ViewTooltipType for the view tooltips of other screens.
     */
    val type: Enum<*>

    /**
     * Called when the user completes the tooltip.
     */
    var onTooltipCompleted: (() -> Unit)?

    val isTooltipVisible: Boolean

    /**
     * Adds the tooltip to [parentView]; does nothing while it is visible.
     */
    fun showTooltip(parentView: ConstraintLayout)

    /**
     * Removes the tooltip, after its exit animation when [onAnimationEnd] is given, which then
     * runs at the end.
     */
    fun hideTooltip(onAnimationEnd: (() -> Unit)? = null)
}
