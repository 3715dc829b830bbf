/*
 * Contract for voice signalling carried as chat messages: send a call idiom with optional payload
 * and reply, stream incoming voice messages, and read earlier ones.
 */
package io.melsator.sdk.repository.voice

import io.reactivex.Observable
import io.reactivex.Single
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallIdiom
import io.melsator.sdk.model.messaging.ChatMessage

interface VoiceRepo {
    fun sendCallIdiom(
        chatId: String,
        idiom: CallIdiom,
        payload: String? = null,
        reply: String? = null
    ): Observable<ResourceState<Boolean>>

    /**
     * In VoiceRepoImpl, messages sent by userId are left out.
     */
    fun observeVoiceMessages(topicId: String, userId: String?): Observable<ChatMessage>

    fun getOldVoiceMessages(topicId: String): Single<List<ChatMessage>>
}
