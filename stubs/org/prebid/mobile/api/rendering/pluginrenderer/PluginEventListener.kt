/*
 * Stand-in for org.prebid.mobile.api.rendering.pluginrenderer.PluginEventListener (Prebid Mobile
 * SDK, not served by Maven Central). The SDK only passes it through; no member is called.
 */
package org.prebid.mobile.api.rendering.pluginrenderer

interface PluginEventListener
