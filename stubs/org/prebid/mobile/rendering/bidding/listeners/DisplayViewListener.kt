/*
 * Stand-in for org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener (Prebid Mobile
 * SDK, not served by Maven Central). The SDK only passes it through.
 */
package org.prebid.mobile.rendering.bidding.listeners

interface DisplayViewListener
