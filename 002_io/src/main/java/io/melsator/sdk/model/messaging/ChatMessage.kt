package io.melsator.sdk.model.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One message of a chat topic, as the chat server sends it (and as a chat push carries it in its
 * "extra" JSON). seq is the server's sequence id (0 while still sending); head holds the message's
 * headers: its type ("voice" for call signalling), subtype ("x-slr-subtype": waves, join notices,
 * call idioms) and the message it answers. date, status and sender are filled on the device.
 */
@Serializable
data class ChatMessage(
    @SerialName("id") val id: String = "",
    @SerialName("seq") val seq: Int = 0,
    @SerialName("topic") val topicId: String = "",
    @SerialName("from") val senderUserId: String = "",
    @SerialName("content") val text: String = "",
    @SerialName("head") val head: Map<String, String>? = null,
    @Transient val date: Date? = null,
    @Transient val status: ChatMessageStatus = ChatMessageStatus.Success,
    @Transient val sender: TinodeContact? = null,
) {
    val seqId: Long get() = seq.toLong()

    val type: String? get() = head?.get(HEAD_TYPE)

    val subtype: String? get() = head?.get(HEAD_SUBTYPE)

    val replyTo: String? get() = head?.get(HEAD_REPLY_TO)
}

const val HEAD_TYPE = "mime"
const val HEAD_REPLY_TO = "reply"
