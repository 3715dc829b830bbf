/*
 * Consent and click inputs that MelsaTorAdSSAI.setAdTagParameters turns into the current ad tag
 * macro context.
 */
package io.melsator.sdk

data class SLRAdTagParameters @JvmOverloads constructor(
    val gdprApplies: Boolean? = null,
    val gdprConsent: String? = null,
    val clickMacro: String? = null
) {
}
