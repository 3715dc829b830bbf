/*
 * Gson deserializer that builds a BypassMessage from a JSON object with a type field and a payload
 * object, and returns null instead of throwing. The decoded type decides which Payload subclass
 * the payload is read into through the context. Parse failures are logged.
 */
package io.melsator.common.session

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.melsator.common.utils.SLRLog
import java.lang.reflect.Type

internal class BypassMessageAdapter : JsonDeserializer<BypassMessage> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BypassMessage? {
        try {
            // Non-object input, such as JSON null or an array, is rejected up front so that
            // asJsonObject below is only reached for objects.
            if (json?.isJsonObject != true) {
                return null
            }
        } catch (e: Exception) {
            SLRLog.e("WatchPartySessionProvider", "Can not parse bypass message $json", e)
            return null
        }
        if (json == null || context == null) return null

        try {
            val jsonObject = json.asJsonObject
            // Both fields are required, and a missing one returns null without logging, unlike
            // parse errors.
            if (!jsonObject.has(TYPE_FIELD)) return null
            val rawType = jsonObject.getAsJsonPrimitive(TYPE_FIELD)
            if (!jsonObject.has(PAYLOAD_FIELD)) return null
            val rawPayload = jsonObject.getAsJsonObject(PAYLOAD_FIELD)

            val type = context.deserialize<BypassMessage.Type>(rawType, BypassMessage.Type::class.java)
            // For example, a type that reads as PARTICIPANT makes the payload object decode as
            // Payload.Participant; a field of the wrong shape throws and lands in the catch below.
            val payload: BypassMessage.Payload = when (type) {
                BypassMessage.Type.STATUS -> context.deserialize(rawPayload, BypassMessage.Payload.Status::class.java)
                BypassMessage.Type.MESSAGE -> context.deserialize(rawPayload, BypassMessage.Payload.Message::class.java)
                BypassMessage.Type.PARTICIPANT -> context.deserialize(rawPayload, BypassMessage.Payload.Participant::class.java)
            }
            return BypassMessage(type, payload)
        } catch (e: Exception) {
            SLRLog.e("WatchPartySessionProvider", "Can not parse bypass message $json", e)
            return null
        }
    }

    companion object {

        private const val TYPE_FIELD = "type"
        private const val PAYLOAD_FIELD = "payload"
    }
}
