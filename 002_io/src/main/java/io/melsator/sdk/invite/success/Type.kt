/*
 * Sealed outcome states; only the active-stream and ended-watch-party cases carry an event
 * summary.
 */
package io.melsator.sdk.invite.success

import io.melsator.sdk.model.sports.EventSummary

sealed class Type {
    object Undefined : Type()
    object StreamIsOver : Type()
    data class StreamIsActive(val eventSummary: EventSummary) : Type()
    data class WatchPartyIsOver(val eventSummary: EventSummary) : Type()
}
