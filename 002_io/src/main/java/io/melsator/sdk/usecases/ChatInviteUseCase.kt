package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import kotlinx.coroutines.withContext
import io.melsator.sdk.model.analytics.TopicType as AnalyticsTopicType

/**
 * Creating chats and watch parties with chosen contacts, and inviting contacts to one. A watch
 * party is about the event the host is showing (the current event session), if any. Each new
 * conversation is counted in the analytics.
 */
internal class ChatInviteUseCase(
    private val messagingRepo: MessagingRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) {

    /** A chat with [selectedContacts] (chat user ids): one-to-one for one contact, else a group. */
    suspend fun create(selectedContacts: List<String>, type: TopicType, name: String? = null): Result<Topic> =
        withContext(dispatcherProvider.io) {
            val eventId = if (type == TopicType.WP) eventSessionProvider.session?.eventId?.toString() else null
            messagingRepo.createChat(selectedContacts, type, name, eventId).onSuccess { topic ->
                analyticsRepo.triggerConversationEvent(
                    topicId = topic.chatId,
                    topicType = if (type == TopicType.WP) AnalyticsTopicType.CALL else AnalyticsTopicType.CHAT,
                    kind = CommonKind.CONVERSATION_CREATED,
                    participantsCount = selectedContacts.size + 1,
                    category = null,
                )
            }
        }

    /** A watch party with [participants] invited. */
    suspend fun createWp(participants: List<String>): Result<Topic> = create(participants, TopicType.WP)

    /**
     * Adds [selectedContacts] to the existing topic [topicName] (the user's own id: joins it); the
     * topic keeps its own [type].
     */
    suspend fun invite(topicName: String, selectedContacts: List<String>, type: TopicType): Result<Topic> =
        withContext(dispatcherProvider.io) {
            messagingRepo.inviteToChat(topicName, selectedContacts)
        }
}
