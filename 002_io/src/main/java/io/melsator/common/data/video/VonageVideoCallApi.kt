/*
 * Turns a signalling JSON string into a SignalMessage. It reads the "event" field and decodes it
 * as a SignalMessage.Event, then decodes "payload" with the serializer chosen by that event. The
 * result is null on bad JSON, on a root that is not an object, on an unknown event or on a payload
 * that does not decode. Event and payload decode failures are logged.
 */
package io.melsator.common.data.video

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.json.jsonObject

private const val EVENT_FIELD = "event"
private const val PAYLOAD_FIELD = "payload"

// Returns null when the event or its payload can't be parsed.
internal fun deserializeSignalMessage(jsonString: String): SignalMessage? = runCatching {
    json.parseToJsonElement(jsonString).jsonObject.let { jsonObject ->
        val eventString = jsonObject[EVENT_FIELD].toString()
        val event = runCatching { json.decodeFromString(SignalMessage.Event.serializer(), eventString) }
            .onFailure {
                if (eventString.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $eventString")
                    it.printStackTrace()
                }
            }.getOrNull() ?: return null
        // The event picks the payload type. For USER_CONNECTED_FROM_ANOTHER_DEVICE, the payload is
        // decoded as UserConnectedFromAnotherDevice, and a decode failure ends the parse with
        // null.
        val payload = jsonObject[PAYLOAD_FIELD].toString().let { payloadString ->
            when (event) {
                SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE -> {
                    runCatching {
                        json.decodeFromString(
                            SignalMessage.Payload.UserConnectedFromAnotherDevice.serializer(),
                            payloadString
                        )
                    }.onFailure {
                        if (payloadString.isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $payloadString")
                            it.printStackTrace()
                        }
                    }.getOrNull()
                }
            }
        } ?: return null
        SignalMessage(event, payload)
    }
}.getOrNull()
