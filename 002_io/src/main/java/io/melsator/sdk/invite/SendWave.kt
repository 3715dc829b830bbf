/*
 * Async request to send a wave, carrying the event whose team names form the title and the
 * template to fill.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Async
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.model.sports.EventSummary

internal data class SendWave(
    val eventSummary: EventSummary,
    val template: WaveTemplate,
) : Async
