package io.melsator.sdk.ad.ssai.domain

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable

/**
 * Parses MelsaTor's JSON EMSG payload into a [SsaiSignal].
 *
 * The payload is a JSON object with `creativeId` and `vastUrl`; both must be
 * present and non-empty after trimming, otherwise no signal is produced.
 */
class MelsaTorJsonEmsgParser : SsaiEmsgParser {

    override fun parse(
        schemeIdUri: String,
        value: String,
        messageData: ByteArray,
    ): SsaiSignal? {
        // Case-insensitive, so any scheme starting with this prefix matches.
        if (!schemeIdUri.startsWith(SCHEME_PREFIX, ignoreCase = true)) return null
        val raw = String(messageData, Charsets.UTF_8)
        // The nullable serializer turns a literal JSON null into a null payload, so no signal is
        // returned instead of an exception.
        val payload = runCatching { json.decodeFromString(Payload.serializer().nullable, raw) }
            .onFailure {
                // An empty message also fails to decode; only non-empty payloads are logged.
                if (raw.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $raw")
                    it.printStackTrace()
                }
            }
            .getOrNull() ?: return null
        val creativeId = payload.creativeId?.trim().orEmpty()
        val vastUrl = payload.vastUrl?.trim().orEmpty()
        // Missing or whitespace-only fields count as absent.
        if (creativeId.isEmpty() || vastUrl.isEmpty()) return null
        return SsaiSignal(creativeId = creativeId, vastUrl = vastUrl)
    }

    @Serializable
    private data class Payload(
        val creativeId: String? = null,
        val vastUrl: String? = null,
    )

    private companion object {
        // Flexible prefix — matches "urn:melsator:ssai", "urn:melsator:ssai:v1", "urn:melsator:ssai:v1.2.0", …
        const val SCHEME_PREFIX = "urn:melsator:ssai"
    }
}
