/*
 * Stands in for the MelsaTor video token service (providers.vonage.VonageProvider): for a topic it
 * gives the run's api key, the topic's session id (the same for every request on that topic) and a
 * new token for the caller. A party holds its first partyCapacity people: the members of its chat
 * topic in the order they joined it, less those whose last call status on it (a STATUS message the
 * member published) is LEFT_CALL; leaving the topic or the call frees a place. A caller past them
 * (or not among them while it holds that many) is refused with RESOURCE_EXHAUSTED and the trailer
 * code=5, which the SDK reads as "watch party full".
 */
package io.melsator.backend

import com.google.gson.Gson
import com.google.gson.JsonParser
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
        val topic = social.topic(topicId) ?: return false
        val people = topic.members.keys.filter { member -> lastCallStatus(topic, member) != LEFT_CALL }
        val place = people.indexOf(userId?.let { social.account(it)?.chatId }).takeIf { it >= 0 } ?: people.size
        place >= store.partyCapacity
    }

    /** JOINED_CALL or LEFT_CALL, whichever [member] published last on the party's topic. */
    private fun lastCallStatus(topic: SocialStore.Topic, member: String): String? =
        topic.messages.filter { it.from == member }.mapNotNull { message ->
            runCatching {
                val json = JsonParser.parseString(Gson().fromJson(String(message.content), String::class.java)).asJsonObject
                json.getAsJsonObject("payload").get("action").asString.takeIf { json.get("type").asString == "STATUS" }
            }.getOrNull()
        }.lastOrNull { it == JOINED_CALL || it == LEFT_CALL }

    private companion object {
        val CODE: Metadata.Key<String> = Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)
        const val JOINED_CALL = "JOINED_CALL"
        const val LEFT_CALL = "LEFT_CALL"
    }
}
