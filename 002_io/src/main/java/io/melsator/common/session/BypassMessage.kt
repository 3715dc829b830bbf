/*
 * Defines the bypass message and a hand-written JSON serializer for it. serialize picks the
 * payload's generated serializer by its subclass and nests the result beside the encoded type.
 * deserialize decodes the type first and uses it to choose the payload class. Because Payload is
 * sealed and Type is an enum, both when expressions are exhaustive, so a new payload or type does
 * not compile until it is handled here.
 */
package io.melsator.common.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A message the members of a managed watch party exchange through its chat topic (the bypass
 * channel): a member's call status, a chat message, or a change of the member list. On the wire it
 * is {"type": <Type>, "payload": <the payload's own fields>}; the type says which payload class
 * the payload object is read as.
 */
@Serializable(with = BypassMessageSerializer::class)
data class BypassMessage(
    val type: Type,
    val payload: Payload
) {
    /**
     * The constant names are the strings on the wire, so renaming one breaks the exchange with
     * other members.
     */
    @Serializable
    enum class Type {
        STATUS,
        MESSAGE,
        PARTICIPANT
    }

    sealed class Payload {

        @Serializable
        data class Status(val action: Action) : Payload() {
            @Serializable
            enum class Action {
                SUBSCRIBED,
                JOINED_CALL,
                LEFT_CALL
            }
        }

        @Serializable
        data class Message(val content: String) : Payload()

        @Serializable
        data class Participant(
            val action: Action,
            val userId: String
        ) : Payload() {
            @Serializable
            enum class Action {
                ADDED,
                REMOVED
            }
        }
    }
}

/**
 * Writes and reads the two-field form described on BypassMessage. Only JSON is supported.
 */
internal object BypassMessageSerializer : KSerializer<BypassMessage> {

    /**
     * The payload is declared as a JsonElement because its shape depends on the type.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BypassMessage") {
        element(TYPE_FIELD, BypassMessage.Type.serializer().descriptor)
        element<JsonElement>(PAYLOAD_FIELD)
    }

    override fun serialize(encoder: Encoder, value: BypassMessage) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("BypassMessage can only be written as JSON")
        val json = jsonEncoder.json
        // Each payload is encoded with its own class serializer, so its JSON carries only its
        // fields and no class discriminator; for example, Message("hi") becomes {"content":"hi"}.
        val payload = when (val payload = value.payload) {
            is BypassMessage.Payload.Status ->
                json.encodeToJsonElement(BypassMessage.Payload.Status.serializer(), payload)
            is BypassMessage.Payload.Message ->
                json.encodeToJsonElement(BypassMessage.Payload.Message.serializer(), payload)
            is BypassMessage.Payload.Participant ->
                json.encodeToJsonElement(BypassMessage.Payload.Participant.serializer(), payload)
        }
        // Type and payload are written independently, so the caller must pair them. A MESSAGE type
        // with a Status payload is still written, but deserialize then reads that payload as a
        // Message.
        jsonEncoder.encodeJsonElement(buildJsonObject {
            put(TYPE_FIELD, json.encodeToJsonElement(BypassMessage.Type.serializer(), value.type))
            put(PAYLOAD_FIELD, payload)
        })
    }

    override fun deserialize(decoder: Decoder): BypassMessage {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("BypassMessage can only be read from JSON")
        val json = jsonDecoder.json
        // jsonObject throws IllegalArgumentException when the element read is not a JSON object.
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
        val rawType = jsonObject[TYPE_FIELD] ?: throw SerializationException("BypassMessage without $TYPE_FIELD")
        val rawPayload = jsonObject[PAYLOAD_FIELD] ?: throw SerializationException("BypassMessage without $PAYLOAD_FIELD")
        // An unknown type name fails here, before the payload is looked at.
        val type = json.decodeFromJsonElement(BypassMessage.Type.serializer(), rawType)
        val payload = when (type) {
            BypassMessage.Type.STATUS ->
                json.decodeFromJsonElement(BypassMessage.Payload.Status.serializer(), rawPayload)
            BypassMessage.Type.MESSAGE ->
                json.decodeFromJsonElement(BypassMessage.Payload.Message.serializer(), rawPayload)
            BypassMessage.Type.PARTICIPANT ->
                json.decodeFromJsonElement(BypassMessage.Payload.Participant.serializer(), rawPayload)
        }
        return BypassMessage(type, payload)
    }

    /**
     * The descriptor and the JSON object both use these names, so changing one changes the wire
     * format for readers and writers alike.
     */
    private const val TYPE_FIELD = "type"
    private const val PAYLOAD_FIELD = "payload"
}
