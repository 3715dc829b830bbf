package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json as jsonFormat
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.jsonObject

const val WP_CONNECT_TIMEOUT = 30_000L
const val SESSION_HEARTBEAT_INTERVAL = 5_000L

private const val TAG = "WatchPartySessionProvider"


private const val TYPE_FIELD = "type"
private const val PAYLOAD_FIELD = "payload"

// Decodes the value, logging and swallowing parse failures.
private inline fun <reified T> StringFormat.decodeLogged(value: String): T? =
    runCatching { decodeFromString<T>(value) }
        .onFailure {
            // Empty input fails silently; only non-empty text is logged with its stack trace.
            if (value.isNotEmpty()) {
                SLRLog.w("JsonUtil", "json parsing exception:  $value")
                it.printStackTrace()
            }
        }
        .getOrNull()


fun deserializeBypassMessage(json: String): BypassMessage? {
    return try {
        val jObject = jsonFormat.parseToJsonElement(json).jsonObject
        // Both fields are re-serialized to JSON text, so a string type keeps its quotes for enum
        // decoding. A missing field becomes the text "null", which fails to decode and yields
        // null.
        val typeField = jObject[TYPE_FIELD].toString()
        val data = jObject[PAYLOAD_FIELD].toString()
        // An unknown or missing type drops the whole message.
        val type = jsonFormat.decodeLogged<BypassMessage.Type>(typeField) ?: return null
        val payload = when (type) {
            BypassMessage.Type.STATUS -> jsonFormat.decodeLogged<BypassMessage.Payload.Status>(
                data
            )
            BypassMessage.Type.MESSAGE -> jsonFormat.decodeLogged<BypassMessage.Payload.Message>(
                data
            )
            BypassMessage.Type.PARTICIPANT -> jsonFormat.decodeLogged<BypassMessage.Payload.Participant>(
                data
            )
        } ?: return null
        return BypassMessage(
            type = type,
            payload = payload
        )
    } catch (t: Throwable) {
        null
    }
}
