package io.melsator.sdk

import okhttp3.ResponseBody

/**
 * Publisher ad linking (Google PAL or a similar service), provided by a plug-in and set with
 * MelsaTor.setGooglePal. The SDK asks it for a nonce to put in its ad requests and reports ad
 * playback and tracking through it.
 */
interface SLRGooglePalInterface {

    /**
     * The nonce for ad requests of an event, or null when none could be made.
     */
    suspend fun getNonce(eventId: Long): String?

    /**
     * Calls an ad tracking url.
     */
    suspend fun trackEvent(url: String): ResponseBody

    fun sendPlaybackStart()

    fun sendPlaybackEnd()
}
