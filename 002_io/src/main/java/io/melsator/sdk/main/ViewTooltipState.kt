/*
 * Holds an optional tooltip type; the null default means no type is set.
 */
package io.melsator.sdk.main

import io.melsator.common.tooltips.ViewTooltipType

internal data class ViewTooltipState(
    val type: ViewTooltipType? = null
)
