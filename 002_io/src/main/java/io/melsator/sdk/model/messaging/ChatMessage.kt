package io.melsator.sdk.model.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date

/**
 * One message of a chat topic. seq is the server's sequence id (0 while still sending), head the
 * message's headers (e.g. "x-slr-subtype" for waves and join notices).
 */
data class ChatMessage(
    val id: String,
    val seq: Int,
    val topic: String = "",
    val senderUserId: String,
    val text: String,
    val date: Date = Date(),
    val status: ChatMessageStatus = ChatMessageStatus.Success,
    val head: Map<String, String> = emptyMap(),
    val sender: TinodeContact? = null,
)
