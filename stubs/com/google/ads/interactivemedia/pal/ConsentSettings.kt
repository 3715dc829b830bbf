/*
 * Stand-in for com.google.ads.interactivemedia.pal.ConsentSettings (Google PAL,
 * play-services-pal, not served by Maven Central). Only the members the SDK calls: builder(),
 * allowStorage(Boolean), build(). Holds whether the nonce loader may use storage.
 */
package com.google.ads.interactivemedia.pal

class ConsentSettings private constructor(val allowStorage: Boolean) {

    class Builder internal constructor() {
        private var allowStorage = false

        fun allowStorage(allowStorage: Boolean): Builder = apply { this.allowStorage = allowStorage }

        fun build(): ConsentSettings = ConsentSettings(allowStorage)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
