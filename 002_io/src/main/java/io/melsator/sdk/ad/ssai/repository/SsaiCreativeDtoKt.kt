package io.melsator.sdk.ad.ssai.repository

import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.main.promotion.TrackingEvent

/**
 * The DTO's creativeId becomes intentSsaiId and creativeId stays null; a missing duration gives
 * null durationMs.
 */
fun SsaiCreativeDto.toEnrichedCreative(): SsaiEnrichedCreative = SsaiEnrichedCreative(
    creativeId = null,
    intentSsaiId = creativeId,
    advertiser = advertiser,
    title = title,
    imageUrl = iconUrl,
    clickThroughUrl = clickThroughUrl,
    durationMs = duration?.toLong(),
    emptyList(),
    trackingEvents = trackingEvents.map { it.toInternal() },
    engagements = emptyList(),
)

// clickThrough events are fired as clickTracking.
private const val EVENT_CLICK_THROUGH = "clickThrough"
private const val EVENT_CLICK_TRACKING = "clickTracking"

/**
 * Only clickThrough is renamed; other event names and every url pass through unchanged.
 */
private fun TrackingEventDto.toInternal(): TrackingEvent =
    TrackingEvent(
        event = if (event == EVENT_CLICK_THROUGH) EVENT_CLICK_TRACKING else event,
        url = url,
    )
