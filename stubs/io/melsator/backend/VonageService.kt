/*
 * Stands in for the MelsaTor video token service (providers.vonage.VonageProvider): for a topic it
 * gives the run's api key, the topic's session id (the same for every request on that topic) and a
 * new token for the caller. A party holds its first partyCapacity members, in the order they joined
 * its chat topic: a caller past them (or not yet a member while it holds that many) is refused with
 * RESOURCE_EXHAUSTED and the trailer code=5, which the SDK reads as "watch party full".
 */
package io.melsator.backend

import com.melsator.providers.vonage.GenerateRequest
import com.melsator.providers.vonage.GenerateResponse
import com.melsator.providers.vonage.VonageProviderGrpc
import io.grpc.Metadata
import io.grpc.Status
import io.grpc.stub.StreamObserver

internal class VonageService(private val store: BackendStore, private val social: SocialStore) : VonageProviderGrpc.VonageProviderImplBase() {

    override fun generate(request: GenerateRequest, out: StreamObserver<GenerateResponse>) {
        val apiKey = store.videoApiKey
            ?: return out.onError(Status.FAILED_PRECONDITION.withDescription("no video api key").asRuntimeException())
        if (isFull(request.topicId, SdkHeaderInterceptor.USER_ID.get())) {
            val trailers = Metadata().apply { put(CODE, "5") }
            return out.onError(Status.RESOURCE_EXHAUSTED.withDescription("topic is full").asRuntimeException(trailers))
        }
        val (sessionId, token) = store.issueVideoToken(request.topicId, SdkHeaderInterceptor.USER_ID.get())
        out.reply(GenerateResponse.newBuilder().setApiKey(apiKey).setSessionId(sessionId).setToken(token).build())
    }

    private fun isFull(topicId: String, userId: String?): Boolean = synchronized(social.lock) {
        val members = social.topic(topicId)?.members?.keys?.toList() ?: return false
        val place = members.indexOf(userId?.let { social.account(it)?.chatId }).takeIf { it >= 0 } ?: members.size
        place >= store.partyCapacity
    }

    private companion object {
        val CODE: Metadata.Key<String> = Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)
    }
}
