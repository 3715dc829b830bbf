/*
 * Stand-in for org.prebid.mobile.rendering.bidding.listeners.DisplayVideoListener (Prebid Mobile
 * SDK, not served by Maven Central). The SDK only passes it through.
 */
package org.prebid.mobile.rendering.bidding.listeners

interface DisplayVideoListener
