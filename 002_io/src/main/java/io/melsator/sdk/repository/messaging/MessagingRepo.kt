package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow

/**
 * The user's chats over the chat (Tinode) server: the chat list, each chat's messages and
 * participants, sending, creating chats and inviting to them, and muting a chat's alerts.
 * What the server sends is kept in memory until the user changes; every call that goes to the server
 * reports its outcome as a Result.
 */
interface MessagingRepo {

    /** The user's chats (not watch parties), the most recently touched first. */
    fun getChats(): Flow<List<Chat>>

    /** One chat, null until it is known. */
    fun getChat(chatId: String): Flow<Chat?>

    /** The chat's messages, newest first, including the user's own while sending. */
    fun getMessages(chatId: String): Flow<List<ChatMessage>>

    /** The chat's members (the user included). */
    fun getParticipants(chatId: String): Flow<List<TinodeContact>>

    /** Every message that arrives, from any chat the user is attached to. */
    fun messagesListener(): Flow<ChatMessage>

    /** The number of chats with unread messages. */
    fun unreadChatsCount(): Flow<Int>

    /** How many messages of others arrived in the listed chats (no watch party's) since the list was last looked at. */
    fun newMessagesCount(): Flow<Int>

    /** The chats list was looked at: the new-message count starts again from zero. */
    fun resetNewMessagesCount()

    /** Attaches to a topic of the user's list so its messages arrive (used by the chat sync). */
    suspend fun subscribeToChat(topic: Topic)

    /** Attaches to a chat and loads its description, members and latest messages. */
    suspend fun subscribeToChat(chatId: String): Result<Chat>

    /** Detaches from a chat (its messages stop arriving until it is opened again). */
    suspend fun unsubscribeFromChat(chatId: String)

    /** Loads the messages before the oldest one held; false when there are no more. */
    suspend fun loadOlderMessages(chatId: String): Result<Boolean>

    /** Sends a text message; it shows as sending at once, then as sent or failed. */
    suspend fun sendMessage(chatId: String, text: String, head: Map<String, String> = emptyMap()): Result<ChatMessage>

    /** Sends a failed message again. */
    suspend fun resendMessage(message: ChatMessage): Result<ChatMessage>

    /** Drops the chat's messages that failed to send. */
    suspend fun deleteUnsentMessages(chatId: String)

    /** Marks the chat read up to its latest message. */
    suspend fun markAsRead(chatId: String)

    /**
     * Creates a chat with [participants] (chat user ids): the one-to-one topic for one user of a
     * plain chat, else a group topic ([type] WP: a watch party's, about [eventId]). [name] titles
     * a group.
     */
    suspend fun createChat(
        participants: List<String>,
        type: TopicType,
        name: String? = null,
        eventId: String? = null,
    ): Result<Topic>

    /** Adds [participants] to an existing group chat. */
    suspend fun inviteToChat(chatId: String, participants: List<String>): Result<Topic>

    /** The chat as a Topic with its members, read from the server. */
    suspend fun getTopic(chatId: String): Result<Pair<Topic, List<TinodeContact>>>

    /** Removes [chatUserId] from a group chat the user owns. */
    suspend fun removeParticipant(chatId: String, chatUserId: String): Result<Unit>

    /** Leaves the chat for good. */
    suspend fun leaveChat(chatId: String): Result<Unit>

    /** The "arrived through your invite" wave sent to a chat the user joins through an invite. */
    suspend fun sendInviteChatWaveMessage(topicName: String, message: String): Result<ChatMessage>

    /** Tells a chat that the user joined it. */
    suspend fun sendUserJoinToChat(topicName: String): Result<ChatMessage>

    /** Whether the chat's alerts are muted; null for a chat that is not known. */
    fun isTopicMuted(topicId: String): Boolean?

    suspend fun setTopicMuted(topicId: String, muted: Boolean): Result<Unit>

    /** Forgets the chats, messages, members and new-message count held for the user (the user changed). */
    fun clear()
}
