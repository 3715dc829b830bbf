/*
 * Stand-in for com.google.ads.interactivemedia.pal.NonceManager (Google PAL, play-services-pal,
 * not served by Maven Central). Only the members the SDK calls: the nonce and the playback start
 * and end signals, which it records.
 */
package com.google.ads.interactivemedia.pal

class NonceManager internal constructor(val nonce: String) {

    var isPlaybackStarted: Boolean = false
        private set
    var isPlaybackEnded: Boolean = false
        private set

    fun sendPlaybackStart() {
        isPlaybackStarted = true
        isPlaybackEnded = false
    }

    fun sendPlaybackEnd() {
        isPlaybackEnded = true
    }
}
