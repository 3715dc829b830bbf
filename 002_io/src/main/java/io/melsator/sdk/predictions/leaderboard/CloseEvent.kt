/*
 * Declares a data-free view event, kept as one shared singleton instance.
 */
package io.melsator.sdk.predictions.leaderboard

import io.melsator.common.mvi.ViewEvent

internal object CloseEvent : ViewEvent
