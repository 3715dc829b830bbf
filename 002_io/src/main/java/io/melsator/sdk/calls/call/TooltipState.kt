/*
 * One tooltip's type and whether it has already been shown.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.tooltips.ViewTooltipType

internal class TooltipState(val type: ViewTooltipType, var isShowed: Boolean)
