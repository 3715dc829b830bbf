/*
 * The possible invite outcomes: not yet resolved, stream over, stream live with its event, or
 * watch party over with its event.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.sports.EventSummary

internal sealed class Type {
    object Undefined : Type()
    object StreamIsOver : Type()
    data class StreamIsActive(val eventSummary: EventSummary) : Type()
    data class WatchPartyIsOver(val eventSummary: EventSummary) : Type()
}
