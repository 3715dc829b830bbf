/*
 * Stand-in for org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener
 * (Prebid Mobile SDK, not served by Maven Central). The SDK only passes it through.
 */
package org.prebid.mobile.rendering.bidding.interfaces

interface InterstitialControllerListener
