package io.melsator.sdk.ad.ssai.domain

/**
 * Parses Google DAI key-value payloads. Prefix-matched against the schemeIdUri.
 * Multiple key aliases are accepted per field; when the payload has no VAST URL,
 * an http(s) `value` is used instead.
 */
internal class GoogleDaiEmsgParser : SsaiEmsgParser {
    override fun parse(schemeIdUri: String, value: String, messageData: ByteArray): SsaiSignal? {
        // Other schemes return null before the payload is decoded.
        if (!schemeIdUri.startsWith(SCHEME_PREFIX, ignoreCase = true)) return null

        val params = parseQuery(messageData.decodeToString())
        val creativeId = params.firstMatch(CREATIVE_KEYS)?.trim().orEmpty()
        val vastUrl = params.firstMatch(VAST_KEYS)?.trim().orEmpty()
        // The "http" prefix also covers https, so a creative id without a VAST key can use an
        // https value.
        val resolvedVast = vastUrl.ifEmpty {
            value.takeIf { it.startsWith("http", ignoreCase = true) }
        }
        if (creativeId.isEmpty() || resolvedVast.isNullOrEmpty()) return null

        return SsaiSignal(creativeId = creativeId, vastUrl = resolvedVast)
    }

    private companion object {
        const val SCHEME_PREFIX = "urn:google:dai"
        val CREATIVE_KEYS: Set<String> = setOf("apid", "creativeid", "creative_id")
        val VAST_KEYS: Set<String> = setOf("vasturl", "vast_url", "vast")
    }
}
