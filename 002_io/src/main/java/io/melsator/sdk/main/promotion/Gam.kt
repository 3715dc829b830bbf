/*
 * Immutable record of one ad entry: its ids, tracking events, optional duration and skip point,
 * and banner.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.LBarBanner
import io.melsator.sdk.model.games.Sponsorship

data class Gam(
    val id: String?,
    val creativeId: String?,
    val promotionWhyAd: PromotionWhyAd,
    val trackingEvents: List<TrackingEvent>,
    val duration: Long?,
    val skipAt: Long?,
    val banner: Banner,
    /** The L-bar banner a question shown with this ad takes; null when the ad brings none. */
    val lBarBanner: LBarBanner? = null,
    /** The sponsor a question shown with this ad takes when the banner has no link. */
    val sponsorship: Sponsorship? = null
)
