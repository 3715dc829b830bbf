package io.melsator.sdk.ad.macros

/**
 * Expand ad tag macros against an [AdTagMacroContext] snapshot.
 * Tokens are matched case-insensitively, in plain or percent-encoded
 * form.
 *
 * - `${GDPR}` → `"1"` / `"0"` / `""` based on `gdprApplies`
 * - `${GDPR_CONSENT}` → URL-encoded consent string, `""` if unset
 * - `${GDPR_CONSENT_\d+}` → same, suffixed variant
 * - `[timestamp]` → given epoch-ms as decimal
 * - `[clickmacro]` → URL-encoded click macro, `""` if unset
 */
object AdTagMacros {
    private val GDPR = Regex(
        """(?:\$|%24)(?:\{|%7B)GDPR(?:\}|%7D)""",
        RegexOption.IGNORE_CASE
    )
    private val GDPR_CONSENT = Regex(
        """(?:\$|%24)(?:\{|%7B)GDPR_CONSENT(?:_\d+)?(?:\}|%7D)""",
        RegexOption.IGNORE_CASE
    )
    private val TIMESTAMP = Regex(
        """(?:\[|%5B)timestamp(?:\]|%5D)""",
        RegexOption.IGNORE_CASE
    )
    private val CLICK_MACRO = Regex(
        """(?:\[|%5B)clickmacro(?:\]|%5D)""",
        RegexOption.IGNORE_CASE
    )

    // ASCII punctuation left unescaped in query values; any other
    // non-alphanumeric byte is percent-encoded.
    private const val ALLOWED_PUNCTUATION = "-._~!\$'()*,;@"
    private const val HEX = "0123456789ABCDEF"

    /**
     * Marker tokens checked before running the regex passes.
     */
    private val MARKERS = listOf("gdpr", "timestamp", "clickmacro")

    /**
     * Substitute every macro token in [raw] using [context] +
     * [nowMs]. Returns [raw] verbatim when no marker is present.
     */
    fun expand(
        raw: String,
        context: AdTagMacroContext,
        nowMs: Long = System.currentTimeMillis()
    ): String {
        // Case-insensitive contains-test so the regex passes are
        // skipped when the URL has no macros.
        val hasMarker = MARKERS.any { raw.contains(it, ignoreCase = true) }
        if (!hasMarker) return raw

        val gdprReplacement = when (context.gdprApplies) {
            true -> "1"
            false -> "0"
            null -> ""
        }
        val gdprConsentReplacement = context.gdprConsent?.let { encodeQueryValue(it) } ?: ""
        val clickmacroReplacement = context.clickMacro?.let { encodeQueryValue(it) } ?: ""
        val timestampReplacement = nowMs.toString()
        var out = raw
            .replace(GDPR_CONSENT) { gdprConsentReplacement }
            .replace(GDPR) { gdprReplacement }
            .replace(TIMESTAMP) { timestampReplacement }
        out = out.replace(CLICK_MACRO) { clickmacroReplacement }
        return out
    }

    /**
     * Percent-encodes the UTF-8 bytes of [value], keeping ASCII
     * letters, digits and `-._~!$'()*,;@` as they are.
     */
    fun encodeQueryValue(value: String): String {
        val sb = StringBuilder(value.length)
        for (b in value.toByteArray(Charsets.UTF_8)) {
            val ch = b.toInt().and(0xFF).toChar()
            if (ch.toInt() < 0x80 && (ch.isLetterOrDigit() || ch in ALLOWED_PUNCTUATION)) {
                sb.append(ch)
            } else {
                val v = b.toInt().and(0xFF)
                sb.append('%')
                sb.append(HEX[v shr 4])
                sb.append(HEX[v and 0xF])
            }
        }
        return sb.toString()
    }
}
