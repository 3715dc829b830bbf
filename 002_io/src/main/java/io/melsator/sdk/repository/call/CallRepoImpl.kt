/*
 * Carries call signalling as chat messages of type voice, with the idiom key as the subtype.
 * Sending and live reads go through MessagingRepo, and history comes from the local database DAO.
 */
package io.melsator.sdk.repository.call

import io.reactivex.Observable
import io.reactivex.Single
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallIdiom
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.repository.messaging.MessagingRepo
import javax.inject.Inject

private const val TAG = "VoiceRepoImpl"

private const val TYPE_VOICE = "voice"

internal class CallRepoImpl @Inject constructor(
    private val database: AppDatabase,
    private val messagingRepo: MessagingRepo
) : CallRepo {

  override fun sendCallIdiom(
      chatId: String,
      idiom: CallIdiom,
      payload: String?,
      reply: String?
  ): Observable<ResourceState<Boolean>> {
    // A null payload becomes an empty string, and encoding to UTF-8 then decoding gives back the
    // same text.
    val payloadBase64 = String((payload ?: "").toByteArray(Charsets.UTF_8), Charsets.UTF_8)
    val logMessage = "\u2B06\uFE0F [idiom=${idiom.key}; payload=${payload}; reply=${reply}]"
    return messagingRepo.sendMessage(chatId, payloadBase64, TYPE_VOICE, idiom.key, reply)
  }

  /**
   * Keeps voice messages not sent by userId, then drops only back-to-back repeats that match on
   * seq, subtype, sender, replyTo and text, so an immediately repeated delivery is emitted once.
   */
  override fun observeCallMessages(
      topicId: String,
      userId: String?
  ): Observable<ChatMessage> =
      messagingRepo.subscribeToChat(topicId, null)
          .filter { m -> m.type == TYPE_VOICE && userId != m.senderUserId }
          .distinctUntilChanged { t1, t2 ->
            t1.seq == t2.seq &&
                t1.subtype == t2.subtype &&
                t1.senderUserId == t2.senderUserId &&
                t1.replyTo == t2.replyTo &&
                t1.text == t2.text
          }
          .doOnNext { m ->
            val logMessage = "\u2B07\uFE0F [seq=${m.seq}; idiom=${m.subtype}; sender=${m.senderUserId}; replyTo=${m.replyTo}; type=${m.type}; topic=${m.topicId}; payload=${m.text};]"
          }

  /**
   * Keeps voice messages whose subtype is a known CallIdiom key. first takes the DAO's first
   * emission, or an empty list if it completes without one.
   */
  override fun getOldCallMessages(topicId: String): Single<List<ChatMessage>> =
      database.messagingDao().getChatMessages(topicId, null, null, 100)
          .map { messages ->
            messages.filter { m ->
              m.type == TYPE_VOICE && CallIdiom.values().any { it.key == m.subtype }
            }
          }
          .first(emptyList())
}
