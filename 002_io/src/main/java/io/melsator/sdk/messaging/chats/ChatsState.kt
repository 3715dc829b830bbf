package io.melsator.sdk.messaging.chats

import io.melsator.sdk.model.messaging.Chat

/**
 * The chats list: the user's chats, whether the user has chat contacts to start one with, and
 * whether something is loading.
 */
data class ChatsState(
    val chats: List<Chat> = emptyList(),
    val userHasContacts: Boolean = false,
    val isLoading: Boolean = false,
)
