/*
 * View event that carries the topic id of a watch party to open.
 */
package io.melsator.sdk.calls.ended

import io.melsator.common.mvi.ViewEvent

data class NavigateToWatchParty(val topicId: String) : ViewEvent
