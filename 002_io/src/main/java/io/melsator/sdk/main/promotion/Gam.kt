/*
 * Immutable record of one ad entry: its ids, tracking events, optional duration and skip point,
 * and banner.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.Banner

data class Gam(
    val id: String?,
    val creativeId: String?,
    val promotionWhyAd: PromotionWhyAd,
    val trackingEvents: List<TrackingEvent>,
    val duration: Long?,
    val skipAt: Long?,
    val banner: Banner
)
