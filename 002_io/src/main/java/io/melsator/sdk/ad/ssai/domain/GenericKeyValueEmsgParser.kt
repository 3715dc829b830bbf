package io.melsator.sdk.ad.ssai.domain

/**
 * Scheme-agnostic parser. Looks for a creativeId/vastUrl pair in the
 * key-value payload, regardless of the schemeIdUri.
 */
internal class GenericKeyValueEmsgParser : SsaiEmsgParser {
    override fun parse(schemeIdUri: String, value: String, messageData: ByteArray): SsaiSignal? {
        // The payload is decoded as UTF-8 before key lookup.
        val params = parseQuery(messageData.decodeToString())

        val creativeId = params.firstMatch(setOf("creativeid", "creative_id"))?.trim().orEmpty()
        val vastUrl = params.firstMatch(setOf("vasturl", "vast_url"))?.trim().orEmpty()

        // Both fields must be non-blank after trimming, or there is no signal.
        if (creativeId.isEmpty() || vastUrl.isEmpty()) return null

        return SsaiSignal(creativeId = creativeId, vastUrl = vastUrl)
    }
}
