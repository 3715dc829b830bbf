/*
 * Stand-in for org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface
 * (Prebid Mobile SDK, not served by Maven Central). The SDK only names the type; no member is
 * called.
 */
package org.prebid.mobile.api.rendering

interface PrebidMobileInterstitialControllerInterface
