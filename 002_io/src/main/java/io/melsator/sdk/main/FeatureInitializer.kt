/*
 * Declares a single query for whether a feature is initialised.
 */
package io.melsator.sdk.main

interface FeatureInitializer {
    fun isInit(): Boolean
}
