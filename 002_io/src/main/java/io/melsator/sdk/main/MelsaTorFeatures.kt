/*
 * Lists optional SDK features whose initialization state callers can query.
 */
package io.melsator.sdk.main

interface MelsaTorFeatures {

    fun isFeatureInit(feature: Feature): Boolean

    enum class Feature {
        WatchParty,
        GooglePal
    }
}
