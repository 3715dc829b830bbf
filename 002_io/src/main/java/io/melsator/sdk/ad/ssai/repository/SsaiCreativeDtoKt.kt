package io.melsator.sdk.ad.ssai.repository

import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.main.promotion.TrackingEvent

/**
 * The DTO carries no impression or click-tracking URLs and no ad id; a missing duration gives
 * null durationSec.
 */
internal fun SsaiCreativeDto.toEnrichedCreative(): SsaiEnrichedCreative = SsaiEnrichedCreative(
    adId = null,
    creativeId = creativeId,
    advertiser = advertiser,
    adTitle = title,
    iconUrl = iconUrl,
    clickThroughUrl = clickThroughUrl,
    durationSec = duration?.toLong(),
    impressionUrls = emptyList(),
    trackingEvents = trackingEvents.map { it.toInternal() },
    clickTrackingUrls = emptyList(),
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
