/*
 * Contract for being told when a promo tooltip of a given type completes.
 */
package io.melsator.common.session

interface PromoTooltipHandler {
    fun tooltipWasCompleted(type: PromoTooltipType)
}
