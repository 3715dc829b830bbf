/*
 * Contract for showing or hiding one type of tooltip, with an optional callback on close.
 */
package io.melsator.common.tooltips

interface ViewTooltipHandler {
    /**
     * Type of the tooltip
     */
    val tooltipType: ViewTooltipType

    fun showTooltip(
        show: Boolean,
        needAnimateOnClose: Boolean = true,
        onClose: (() -> Unit)? = null
    )
}
