/*
 * Declares the call-signalling contract: send an idiom to a chat, stream a topic's incoming call
 * messages, and load earlier ones as a single list.
 */
package io.melsator.sdk.repository.call

import io.reactivex.Observable
import io.reactivex.Single
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallIdiom
import io.melsator.sdk.model.messaging.ChatMessage

/**
 * Access to call signalling messages
 */
interface CallRepo {

  fun sendCallIdiom(chatId: String, idiom: CallIdiom, payload: String? = null, reply: String? = null): Observable<ResourceState<Boolean>>

  /**
   * userId names the sender whose own messages are left out of the stream.
   */
  fun observeCallMessages(topicId: String, userId: String?): Observable<ChatMessage>

  fun getOldCallMessages(topicId: String): Single<List<ChatMessage>>
}
