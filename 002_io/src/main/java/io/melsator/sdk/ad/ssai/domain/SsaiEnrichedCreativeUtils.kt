/*
 * Converts a parsed VAST ad into the enriched creative, leaving manifest timing null; toPublic
 * then narrows it to SsaiCreative by dropping tracking URLs and manifest timing.
 */
@file:JvmName("SsaiEnrichedCreativeKt")

package io.melsator.sdk.ad.ssai.domain

import io.melsator.common.data.vast.Ad
import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.toSeconds

internal fun SsaiEnrichedCreative.toPublic(): SsaiCreative = SsaiCreative(
    adId = adId,
    creativeId = creativeId,
    advertiser = advertiser,
    adTitle = adTitle,
    iconUrl = iconUrl,
    clickThroughUrl = clickThroughUrl,
    durationSec = durationSec,
)

internal fun Ad.toSsaiEnrichedCreative(): SsaiEnrichedCreative? {
    // Inline data is preferred over wrapper, and an ad with neither yields null.
    val base = inLine ?: wrapper ?: return null
    // Only the first creative that has an id is used, and the others are ignored.
    val creative = base.creatives?.firstOrNull { it.id != null }
        ?: return null
    val creativeId = creative.id ?: return null
    val linear = creative.linear
    // Picks the first icon whose static resource declares an image/ MIME type.
    val iconUrl = linear?.icons?.firstOrNull { icon ->
        icon.staticResource?.creativeType?.startsWith("image/") == true
    }?.staticResource?.link?.trim()
    return SsaiEnrichedCreative(
        adId = id,
        creativeId = creativeId,
        advertiser = base.advertiser?.trim(),
        adTitle = base.adTitle?.trim(),
        iconUrl = iconUrl,
        clickThroughUrl = linear?.videoClicks?.clickThrough?.link?.trim(),
        durationSec = linear?.duration?.toSeconds(),
        impressionUrls = base.impression.orEmpty().mapNotNull { it.link?.trim()?.takeIf { url -> url.isNotEmpty() } },
        trackingEvents = linear?.trackingEvents?.trackings?.toDomain().orEmpty(),
        clickTrackingUrls = listOfNotNull(
            linear?.videoClicks?.clickTracking?.trim()?.takeIf { it.isNotEmpty() },
        ),
    )
}
