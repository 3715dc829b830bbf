package io.melsator.sdk.ad.ssai.domain

/**
 * VAST-derived creative metadata.
 */
internal data class SsaiCreative(
    val adId: String?,
    val creativeId: String,
    val advertiser: String?,
    val adTitle: String?,
    val iconUrl: String?,
    val clickThroughUrl: String?,
    /** Duration of the ad creative in seconds; null if unknown. */
    val durationSec: Long?,
)
