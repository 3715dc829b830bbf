/*
 * Stand-in for com.google.ads.interactivemedia.pal.NonceRequest (Google PAL, play-services-pal,
 * not served by Maven Central). Only the builder members the SDK calls: the player type, playback
 * and player-size facts a nonce is requested for.
 */
package com.google.ads.interactivemedia.pal

class NonceRequest private constructor(
    val playerType: String?,
    val continuousPlayback: Boolean?,
    val iconsSupported: Boolean?,
    val videoPlayerWidth: Int?,
    val videoPlayerHeight: Int?,
    val willAdAutoPlay: Boolean?,
    val willAdPlayMuted: Boolean?,
) {

    class Builder internal constructor() {
        private var playerType: String? = null
        private var continuousPlayback: Boolean? = null
        private var iconsSupported: Boolean? = null
        private var videoPlayerWidth: Int? = null
        private var videoPlayerHeight: Int? = null
        private var willAdAutoPlay: Boolean? = null
        private var willAdPlayMuted: Boolean? = null

        fun playerType(value: String): Builder = apply { playerType = value }
        fun continuousPlayback(value: Boolean): Builder = apply { continuousPlayback = value }
        fun iconsSupported(value: Boolean): Builder = apply { iconsSupported = value }
        fun videoPlayerWidth(value: Int): Builder = apply { videoPlayerWidth = value }
        fun videoPlayerHeight(value: Int): Builder = apply { videoPlayerHeight = value }
        fun willAdAutoPlay(value: Boolean): Builder = apply { willAdAutoPlay = value }
        fun willAdPlayMuted(value: Boolean): Builder = apply { willAdPlayMuted = value }

        fun build(): NonceRequest = NonceRequest(
            playerType,
            continuousPlayback,
            iconsSupported,
            videoPlayerWidth,
            videoPlayerHeight,
            willAdAutoPlay,
            willAdPlayMuted,
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
