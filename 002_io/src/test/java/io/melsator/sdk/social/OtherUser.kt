/*
 * Plays a second chat client talking to the backend directly. The constructor calls the Bypass RPC
 * with the SDK key header, keeps the chat user id and token it returns, opens the bidirectional
 * messageLoop stream with both headers, and sends hi and then a subscription to "me". Every later
 * call goes through request, which sends one ClientMsg with a fresh id and blocks until the ctrl
 * answer carrying that id arrives. Any other server message that comes in meanwhile is parked in
 * backlog, and nextData looks there before it waits on the queue. close completes the stream and
 * then shuts the transport down.
 */
package io.melsator.sdk.social

import com.google.protobuf.ByteString
import com.melsator.providers.vonage.GenerateRequest
import com.melsator.providers.vonage.VonageProviderGrpc
import com.melsator.users.auth.AuthGrpc
import com.melsator.users.auth.BypassRequest
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.MetadataUtils
import io.grpc.stub.StreamObserver
import io.melsator.backend.BackendServer
import io.melsator.common.data.grpc.unaryRpc
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.runBlocking
import pbx.Model
import pbx.NodeGrpc

/**
 * Another user of the chat, on another device: signed in through the backend with the host's
 * token, then talking to the chat server over its own message loop.
 */
internal class OtherUser(backend: BackendServer, hostToken: String) : AutoCloseable {

    /**
     * One plaintext transport serves both the sign-in call and the authorised channel built on it.
     */
    private val transport: ManagedChannel =
        OkHttpChannelBuilder.forAddress(backend.host, backend.port).usePlaintext().build()
    /**
     * Filled from the stream's callback; a blocking queue lets callers poll it with a timeout.
     */
    private val received = LinkedBlockingQueue<Model.ServerMsg>()
    /**
     * Messages read while waiting for something else, kept for a later nextData.
     */
    private val backlog = ArrayList<Model.ServerMsg>()
    /**
     * Starts at 1, so the first request id is "o1".
     */
    private val ids = AtomicLong(1)
    private val requests: StreamObserver<Model.ClientMsg>
    private val channel: io.grpc.Channel
    val chatUserId: String

    init {
        // The sign-in call carries only the SDK key; the authorisation header needs the token it
        // returns.
        val sdk = Metadata().apply { put(SDK, SocialTestRig.SDK_KEY) }
        val signIn = runBlocking {
            ClientInterceptors.intercept(transport, MetadataUtils.newAttachHeadersInterceptor(sdk))
                .unaryRpc(AuthGrpc.getBypassMethod(), BypassRequest.newBuilder().setSchema("host").setToken(hostToken).build())
        }
        chatUserId = signIn.chatUserId
        val headers = Metadata().apply {
            put(SDK, SocialTestRig.SDK_KEY)
            put(AUTHORIZATION, signIn.token)
        }
        channel = ClientInterceptors.intercept(transport, MetadataUtils.newAttachHeadersInterceptor(headers))
        // messageLoop returns the observer used to send client messages; server messages arrive
        // through the one passed in.
        requests = NodeGrpc.newStub(channel).messageLoop(object : StreamObserver<Model.ServerMsg> {
            override fun onNext(value: Model.ServerMsg) {
                received.add(value)
            }

            // Errors and completion are ignored, so a broken stream shows up as a timeout in
            // request or nextData.
            override fun onError(t: Throwable) = Unit
            override fun onCompleted() = Unit
        })
        // Each request blocks for its answer, so the constructor returns only after both hi and
        // the subscription have succeeded.
        request { setHi(Model.ClientHi.newBuilder().setId(it).setVer("0.22")) }
        request { setSub(Model.ClientSub.newBuilder().setId(it).setTopic("me")) }
    }

    /** Sets the user's card (its name as the chat shows it). */
    fun setName(name: String) = request {
        setSet(
            Model.ClientSet.newBuilder().setId(it).setTopic("me").setQuery(
                Model.SetQuery.newBuilder().setDesc(Model.SetDesc.newBuilder().setPublic(ByteString.copyFromUtf8("{\"fn\":\"$name\"}")))
            )
        )
    }

    /** Attaches to a topic; gives the topic's name from the server's answer. */
    fun subscribe(topic: String, public: String? = null): String = request {
        val sub = Model.ClientSub.newBuilder().setId(it).setTopic(topic)
        // The card is set only when one is given.
        public?.let { card -> sub.setSetQuery(Model.SetQuery.newBuilder().setDesc(Model.SetDesc.newBuilder().setPublic(ByteString.copyFromUtf8(card)))) }
        setSub(sub)
    }.topic

    /** Makes [chatUser] a member of [topic]. */
    fun invite(topic: String, chatUser: String) = request {
        setSet(Model.ClientSet.newBuilder().setId(it).setTopic(topic).setQuery(
            Model.SetQuery.newBuilder().setSub(Model.SetSub.newBuilder().setUserId(chatUser).setMode("JRWPS"))
        ))
    }

    fun publish(topic: String, text: String) = request {
        // The text is wrapped in quotes so the content is a JSON string: "Hi" is sent as "\"Hi\"".
        setPub(Model.ClientPub.newBuilder().setId(it).setTopic(topic).setContent(ByteString.copyFromUtf8("\"$text\"")))
    }

    /** A watch party's BYPASS note (JSON), sent as the SDK sends one: a data message with the bypass head. */
    fun bypass(topic: String, json: String) = request {
        // JsonPrimitive(json).toString() encodes the JSON text as a JSON string, so {"a":1} is
        // sent as "{\"a\":1}".
        setPub(Model.ClientPub.newBuilder().setId(it).setTopic(topic).putHead("what", ByteString.copyFromUtf8("\"bypass\""))
            .setContent(ByteString.copyFromUtf8(com.google.gson.JsonPrimitive(json).toString())))
    }

    /** Asks for the party's video token, as the SDK does to join its call. */
    fun videoToken(topic: String) = runBlocking {
        // Goes over the authorised channel, not the message stream.
        channel.unaryRpc(VonageProviderGrpc.getGenerateMethod(), GenerateRequest.newBuilder().setTopicId(topic).build())
    }

    /** The next message of [topic] this user receives. */
    fun nextData(topic: String): Model.ServerData {
        // Checks backlog first so that a data message that came in while request was waiting is
        // not lost; only the first match is removed.
        backlog.firstOrNull { it.hasData() && it.data.topic == topic }?.let {
            backlog.remove(it)
            return it.data
        }
        // Polls in 50 ms steps until a 10 s deadline.
        val end = System.currentTimeMillis() + TIMEOUT_MS
        while (System.currentTimeMillis() < end) {
            val message = received.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (message.hasData() && message.data.topic == topic) return message.data
            // Messages for other topics and non-data messages are kept for later calls.
            backlog.add(message)
        }
        throw AssertionError("No message on $topic")
    }

    private fun request(build: Model.ClientMsg.Builder.(String) -> Unit): Model.ServerCtrl {
        val id = "o" + ids.getAndIncrement()
        // Sends under a lock on the observer, because a gRPC StreamObserver must not receive
        // onNext calls concurrently.
        synchronized(requests) { requests.onNext(Model.ClientMsg.newBuilder().apply { build(id) }.build()) }
        val end = System.currentTimeMillis() + TIMEOUT_MS
        while (System.currentTimeMillis() < end) {
            val message = received.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (message.hasCtrl() && message.ctrl.id == id) {
                // Any answer code of 300 or more throws, with the code and text in the message.
                check(message.ctrl.code < 300) { "${message.ctrl.code} ${message.ctrl.text}" }
                return message.ctrl
            }
            backlog.add(message)
        }
        throw AssertionError("No answer to $id")
    }

    override fun close() {
        // runCatching lets close go on to shutdownNow even if completing the stream throws.
        runCatching { requests.onCompleted() }
        transport.shutdownNow()
    }

    private companion object {
        val SDK: Metadata.Key<String> = Metadata.Key.of("sdk", Metadata.ASCII_STRING_MARSHALLER)
        val AUTHORIZATION: Metadata.Key<String> = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)
        const val TIMEOUT_MS = 10_000L
    }
}
