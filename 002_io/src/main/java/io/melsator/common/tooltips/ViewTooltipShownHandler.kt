package io.melsator.common.tooltips

/**
 * Told when a view tooltip has been shown to the user, so that it is not offered again.
 */
interface ViewTooltipShownHandler {
    fun tooltipWasShown(type: ViewTooltipType)
}
