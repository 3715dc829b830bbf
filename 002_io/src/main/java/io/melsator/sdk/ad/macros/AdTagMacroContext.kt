package io.melsator.sdk.ad.macros

/**
 * Snapshot of the GDPR consent signals and click macro used to expand
 * ad tag macros. All fields nullable; a null field makes the matching
 * macro expand to the empty string.
 */
data class AdTagMacroContext(
    /** True → `${GDPR}` expands to `"1"`, false → `"0"`, null → `""`. */
    val gdprApplies: Boolean? = null,
    /** Consent string for `${GDPR_CONSENT}`, or null → `""`. */
    val gdprConsent: String? = null,
    /** `[clickmacro]` substitution value, or null → `""`. */
    val clickMacro: String? = null
) {
    companion object {
        /**
         * All-null context: `${GDPR}`, consent and click macros all expand to empty strings.
         */
        val EMPTY = AdTagMacroContext()
    }
}
