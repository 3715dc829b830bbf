/*
 * Carries voice-call signalling over the messaging layer by tagging chat messages with TYPE_VOICE
 * and the idiom key. Sending and live receiving go through MessagingRepo, while history comes from
 * the Room messaging DAO.
 */
package io.melsator.sdk.repository.voice

import io.reactivex.Observable
import io.reactivex.Single
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallIdiom
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.repository.messaging.MessagingRepo
import javax.inject.Inject

class VoiceRepoImpl @Inject constructor(
    private val database: AppDatabase,
    private val messagingRepo: MessagingRepo
) : VoiceRepo {

    override fun sendCallIdiom(
        chatId: String,
        idiom: CallIdiom,
        payload: String?,
        reply: String?
    ): Observable<ResourceState<Boolean>> {
        val encoded = String((payload ?: "").toByteArray(), Charsets.UTF_8)
        val details = "⬆\uFE0F [idiom=${idiom.key}; payload=$payload; reply=$reply]"
        // A null payload is sent as empty text.
        return messagingRepo.sendMessage(chatId, encoded, TYPE_VOICE, idiom.key, reply)
    }

    /**
     * Drops messages from userId, and keeps every voice message when userId is null. Repeats of
     * the previous message with equal seq, subtype, sender, reply target and text are suppressed,
     * so a redelivered message is emitted once.
     */
    override fun observeVoiceMessages(topicId: String, userId: String?): Observable<ChatMessage> =
        messagingRepo
            .subscribeToChat(topicId, null)
            .filter { it.type == TYPE_VOICE && userId != it.senderUserId }
            .distinctUntilChanged { old, new ->
                old.seq == new.seq
                        && old.subtype == new.subtype
                        && old.senderUserId == new.senderUserId
                        && old.replyTo == new.replyTo
                        && old.text == new.text
            }
            .doOnNext {
                "⬇\uFE0F [seq=${it.seq}; idiom=${it.subtype}; sender=${it.senderUserId}; replyTo=${it.replyTo}; " +
                        "type=${it.type}; topic=${it.topicId}; payload=${it.text};]"
            }

    /**
     * Reads up to 100 stored messages for the topic and keeps voice messages whose subtype matches
     * a CallIdiom key. For example, a voice message with an unknown subtype is skipped.
     * first(emptyList()) takes one emission, or yields an empty list if none arrives.
     */
    override fun getOldVoiceMessages(topicId: String): Single<List<ChatMessage>> {
        return database.messagingDao().getChatMessages(topicId, null, null, 100)
            .map { messages ->
                ArrayList<ChatMessage>().also { list ->
                    messages.forEach { message ->
                        if (message.type == TYPE_VOICE && CallIdiom.values()
                                .any { it.key == message.subtype }
                        ) {
                            list.add(message)
                        }
                    }
                }
            }
            .first(emptyList())
    }
}
