/*
 * Reports the playback events of one gam: each event goes to every tracking URL of the gam that
 * carries its VAST name, through the ad repository (which also forwards START and COMPLETE to
 * Google PAL). An event with no URL of its own is still passed on, without a URL.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.repository.advertising.GooglePalRepo

internal class TrackEventProcessor(
    private val trackingEvents: List<TrackingEvent>,
    private val googlePalRepo: GooglePalRepo,
) {

    fun trackEvent(type: PromotionEvent) {
        val name = type.toVastTrackingEvent()
        val urls = trackingEvents.filter { it.event == name }.map { it.url.trim() }
        if (urls.isEmpty()) {
            googlePalRepo.trackEvent(type, null)
        } else {
            urls.forEach { googlePalRepo.trackEvent(type, it) }
        }
    }
}
