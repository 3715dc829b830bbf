package io.melsator.sdk.ad.ssai.repository

// Fires the given pixel URLs for a tracking event.
interface SsaiPixelSink {
    /**
     * Returns nothing, so the caller never learns whether delivery succeeded.
     */
    fun fire(urls: List<String>, eventName: String)
}
