package io.melsator.sdk.ad.ssai.domain

import io.melsator.sdk.ad.ssai.repository.SsaiPixelSink

/**
 * Per-ad beacon firer. Each event kind (impression / start / firstQuartile /
 * midpoint / thirdQuartile / complete / clickTracking) is fired at most once,
 * using the matching tracking events of the enriched creative plus any extra URLs.
 */
internal class SsaiBeaconCoordinator(
    private val creative: SsaiEnrichedCreative,
    private val totalDurationMs: Long,
    private val firer: SsaiPixelSink,
) {
    private val firedKinds = mutableSetOf<String>()

    /** Fires once per event kind. */
    private fun fire(kind: String, extraUrls: List<String> = emptyList()) {
        // Set.add returns false on repeats, and a kind counts as fired even when it has no URLs.
        if (!firedKinds.add(kind)) return
        // Extra URLs come first, then the matching tracking-event links.
        val urls = (extraUrls + creative.trackingEvents
            .filter { it.event == kind }
            .map { it.url })
        firer.fire(urls, kind)
    }

    fun fireImpressionAndStart() {
        fire("impression", creative.impressionUrls)
        fire("start")
    }

    /** Fires the quartile beacons based on elapsed playback time relative to the total duration. */
    fun tick(elapsedMs: Long) {
        // A zero or negative duration disables quartiles and avoids dividing by zero.
        if (totalDurationMs <= 0) return
        val ratio = elapsedMs.toDouble() / totalDurationMs
        // The checks are independent, so one late tick can fire several; 8000 of 10000 ms gives
        // 0.8 and fires all three.
        if (ratio >= 0.25) fire("firstQuartile")
        if (ratio >= 0.50) fire("midpoint")
        if (ratio >= 0.75) fire("thirdQuartile")
    }

    fun fireComplete() = fire("complete")

    /**
     * Fires the click-tracking beacons: the creative's click-tracking URLs plus
     * any `clickTracking` tracking events of the creative.
     */
    fun fireClickTracking() {
        fire("clickTracking", creative.clickTrackingUrls)
    }
}
