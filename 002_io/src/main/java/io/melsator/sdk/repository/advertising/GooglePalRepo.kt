/*
 * Fetches external (VAST/VMAP) ads, Google PAL aware, and reports their playback events.
 * setInterface receives the PAL plug-in (MelsaTor.setGooglePal); ads requested with the
 * three-argument fetchAd arrive on observePromotion, the suspending calls return theirs.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.sdk.SLRGooglePalInterface
import io.melsator.sdk.ad.vast.VastProvider
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionEvent
import kotlinx.coroutines.flow.SharedFlow

interface GooglePalRepo {

    fun isInit(): Boolean

    fun setInterface(googlePalInterface: SLRGooglePalInterface)

    /**
     * The promotion that ads fetched by the three-argument fetchAd are built on.
     */
    fun setPromotionOptions(options: Promotion)

    fun observePromotion(): SharedFlow<Promotion>

    suspend fun fetchAd(url: String): Result<Gam>

    fun fetchAd(url: String, eventId: Long, questionId: String)

    fun trackEvent(type: PromotionEvent, url: String?)

    /**
     * Every gam of the VAST or VMAP at [vastUrl].
     */
    suspend fun fetchGamAd(vastUrl: String): Result<List<Gam>>

    /**
     * The ads at [url] built into a copy of [promotion] (its question and event).
     */
    suspend fun fetchGamAd(promotion: Promotion, url: String, vastProvider: VastProvider): Result<Promotion>
}
