package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage

/**
 * The open chat: its topic (null until loaded), its messages newest first, whether the members
 * list offers a watch party, and whether older messages may still be loaded.
 */
data class ChatState(
    val chatId: String? = null,
    val topic: Chat? = null,
    val messages: List<ChatMessage> = emptyList(),
    val showWpButton: Boolean = false,
    val isLoading: Boolean = false,
    val hasOlderMessages: Boolean = true,
    val networkConnection: Boolean = true,
)
