/*
 * Showing asks the builder for a tooltip, handing it a close function, keeps it, hooks the
 * caller's close callback and shows it; hiding closes the kept tooltip.
 */
package io.melsator.common.tooltips

/**
 * Simple implementation of [ViewTooltipHandler]
 */
class DefaultViewTooltipHandler(
    override val tooltipType: ViewTooltipType,
    private val viewTooltipBuilder: ((needAnimateOnClose: Boolean) -> Unit) -> ViewTooltip?
) : ViewTooltipHandler {

    private var viewTooltip: ViewTooltip? = null
    private val closeTooltip: (Boolean) -> Unit = { needAnimateOnClose: Boolean -> viewTooltip?.close() }

    override fun showTooltip(
        show: Boolean,
        needAnimateOnClose: Boolean,
        onClose: (() -> Unit)?
    ) {
        if (show) {
            // The close listener runs the caller's callback, then clears itself from the tooltip
            // by passing null.
            viewTooltipBuilder.invoke(closeTooltip).also { viewTooltip = it }?.onClose {
                onClose?.invoke()
                viewTooltip?.onClose(null)
            } ?: onClose?.invoke()
            // If the builder returned null, nothing shows and onClose runs at once.
            viewTooltip?.show()
        } else {
            closeTooltip(needAnimateOnClose)
        }
    }
}
