/*
 * Defines three kotlinx-serializable message types sharing the Payload marker interface: ad-ready
 * with size and optional identifiers, error with reason, and click with URL.
 */
package io.melsator.sdk.ad

import kotlinx.serialization.Serializable

interface Payload {

    @Serializable
    data class AdReady(
        val width: Int,
        val height: Int,
        val creativeId: String?,
        val advertiserId: String?,
        val impressionUrl: String?,
        val webView: String?,
    ) : Payload

    /**
     * The nullable Boolean waitFallback allows three states: true, false or unset.
     */
    @Serializable
    data class Error(
        val webView: String?,
        val reason: String?,
        val waitFallback: Boolean?,
    ) : Payload

    @Serializable
    data class Click(
        val webView: String?,
        val url: String?,
    ) : Payload
}
