/*
 * Answers feature-initialization queries by routing each Feature to the component that owns it and
 * logging the result.
 */
package io.melsator.sdk.main

import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.repository.advertising.GooglePalRepoImpl

internal class MelsaTorFeaturesImpl(
    private val watchPartySessionManager: WatchPartySessionManager,
    private val googlePalRepoImpl: GooglePalRepoImpl
) : MelsaTorFeatures {

    override fun isFeatureInit(feature: MelsaTorFeatures.Feature): Boolean {
        // The exhaustive when means adding a Feature value requires a new branch here.
        val result = when (feature) {
            MelsaTorFeatures.Feature.WatchParty -> watchPartySessionManager.isInit()
            MelsaTorFeatures.Feature.GooglePal -> googlePalRepoImpl.isInit()
        }
        // Logged before returning, so every query leaves a trace.
        SLRLog.i(MelsaTorFeaturesImpl::class.simpleName, "Feature: $feature isInit: $result")
        return result
    }
}
