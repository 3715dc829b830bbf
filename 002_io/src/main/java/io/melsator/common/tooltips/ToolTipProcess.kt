/*
 * Declares a single callback invoked with the tooltip type that was shown.
 */
package io.melsator.common.tooltips

interface ToolTipProcess {
    fun tooltipWasShown(type: ViewTooltipType)
}
