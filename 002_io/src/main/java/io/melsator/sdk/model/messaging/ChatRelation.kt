package io.melsator.sdk.model.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * A chat with what belongs to it: its participants and its messages (toDomain puts them on the
 * chat).
 */
data class ChatRelation(
    val data: Chat,
    val participants: List<TinodeContact> = emptyList(),
    val messages: List<ChatMessage> = emptyList(),
)
