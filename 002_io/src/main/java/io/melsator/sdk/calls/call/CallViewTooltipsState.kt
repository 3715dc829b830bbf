/*
 * Holds the mutable list of tooltip states for the call view.
 */
package io.melsator.sdk.calls.call

internal class CallViewTooltipsState (var toolTips: MutableList<TooltipState>? = null)
