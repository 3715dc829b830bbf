/*
 * Stand-in for org.prebid.mobile.configuration.AdUnitConfiguration (Prebid Mobile SDK, not served
 * by Maven Central). The SDK only passes it through; it holds the ad unit's config id.
 */
package org.prebid.mobile.configuration

class AdUnitConfiguration(var configId: String? = null)
