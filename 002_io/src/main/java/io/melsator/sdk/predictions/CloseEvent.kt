/*
 * A view event for closing, whose fields default to false, false and 0.
 */
package io.melsator.sdk.predictions

import io.melsator.common.mvi.SLRViewEvent

data class CloseEvent(
    val backToPickHistory: Boolean = false,
    val leaderboardEnabled: Boolean = false,
    val lastVisibleHistoryItem: Int = 0
) : SLRViewEvent
