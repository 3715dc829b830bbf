/*
 * Expands the macros of an ad tag URL with the host's current ad tag parameters
 * (MelsaTorAdSSAI.setAdTagParameters) before the tag is requested.
 */
package io.melsator.sdk.ad.macros

class AdTagMacroResolver(
    private val store: AdTagMacroStore,
) {

    fun resolve(url: String, nowMs: Long = System.currentTimeMillis()): String =
        AdTagMacros.expand(url, store.current, nowMs)
}
