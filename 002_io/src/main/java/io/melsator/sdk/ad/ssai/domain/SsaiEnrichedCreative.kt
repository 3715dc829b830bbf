package io.melsator.sdk.ad.ssai.domain

import io.melsator.sdk.main.promotion.TrackingEvent

/**
 * Internal extended creative shape carrying manifest-side ad break timing.
 */
internal data class SsaiEnrichedCreative(
    val adId: String?,
    val creativeId: String,
    val advertiser: String?,
    val adTitle: String?,
    val iconUrl: String?,
    val clickThroughUrl: String?,
    val durationSec: Long?,
    val impressionUrls: List<String>,
    val trackingEvents: List<TrackingEvent>,
    val clickTrackingUrls: List<String>,
    val manifestDurationMs: Long? = null,
    val manifestStartMs: Long? = null,
)
