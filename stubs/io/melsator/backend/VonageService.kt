/*
 * Stands in for the MelsaTor video token service (providers.vonage.VonageProvider): for a topic it
 * gives the run's api key, the topic's session id (the same for every request on that topic) and a
 * new token for the caller. A party holds its first partyCapacity people in the order they came: the
 * members of its chat topic (as they joined it; leaving the topic leaves the party) and those who
 * took its video token without joining the topic (as a joiner by the party's link does). A caller
 * past them is refused with RESOURCE_EXHAUSTED and the trailer code=5, which the SDK reads as
 * "watch party full".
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

    /** Each party's people (chat ids) in the order they came, each with whether they came by its topic. */
    private val people = HashMap<String, LinkedHashMap<String, Boolean>>()

    private fun isFull(topicId: String, userId: String?): Boolean = synchronized(social.lock) {
        val members = social.topic(topicId)?.members?.keys ?: return false
        val came = people.getOrPut(topicId) { LinkedHashMap() }
        came.entries.removeAll { (id, byTopic) -> byTopic && id !in members }
        members.forEach { came[it] = true }
        val caller = userId?.let { social.account(it)?.chatId } ?: return came.size >= store.partyCapacity
        came.putIfAbsent(caller, false)
        val full = came.keys.indexOf(caller) >= store.partyCapacity
        if (full && came[caller] == false) came.remove(caller)
        full
    }

    private companion object {
        val CODE: Metadata.Key<String> = Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)
    }
}
