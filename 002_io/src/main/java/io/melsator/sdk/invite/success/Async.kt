/*
 * Sealed set of async work requests, each case carrying the input its work needs.
 */
package io.melsator.sdk.invite.success

import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.model.sports.EventSummary

internal sealed class Async : io.melsator.common.mvvm.Async {
    data class LoadType(val inviteData: InviteData) : Async()
    data class CreateWatchParty(val eventSummary: EventSummary) : Async()
    /**
     * A wave needs both the event and a template.
     */
    data class SendWave(val eventSummary: EventSummary, val template: WaveTemplate) : Async()
}
