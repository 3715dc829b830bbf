package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

/**
 * The overlay a route change led to, with the Twitter accounts it shows when it is the Twitter
 * overlay.
 */
data class OverlaySettings(
    val overlayType: SdkOverlayUIType,
    val twitterAccounts: List<String>? = null
)
