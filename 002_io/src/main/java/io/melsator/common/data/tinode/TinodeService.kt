package io.melsator.common.data.tinode

import com.google.protobuf.ByteString
import io.grpc.CallOptions
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import pbx.Model
import pbx.NodeGrpc

/**
 * The connection to the chat (Tinode) server: one MessageLoop stream on the ChatGrpcService
 * channel, opened by the first request (hi) and again after it drops. The server knows the user
 * by the backend token the channel sends. Each request carries an id; the server answers it with
 * a ctrl message of the same id (after any meta messages of that id), and a ctrl code of 300 or
 * more fails the request with a TinodeException. What the server pushes (messages, presence,
 * meta changes, read/recv notes) is published on the flows below for every listener.
 */
internal class TinodeService(
    private val grpcService: ChatGrpcService,
    private val session: Session,
    private val deviceInfoManager: DeviceInfoManager,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) {

    /** What a request got back: its ctrl and the meta messages sent for it. */
    data class Reply(val ctrl: Model.ServerCtrl, val metas: List<Model.ServerMeta>)

    private class Pending(val deferred: CompletableDeferred<Reply>) {
        val metas = mutableListOf<Model.ServerMeta>()
    }

    private val connectMutex = Mutex()
    private val ids = AtomicLong(1)
    private val pending = ConcurrentHashMap<String, Pending>()
    private val subscribed = ConcurrentHashMap.newKeySet<String>()

    @Volatile
    private var requests: StreamObserver<Model.ClientMsg>? = null

    /** The open stream's listener: what an earlier stream still sends (its end too) is ignored. */
    @Volatile
    private var listener: ServerListener? = null

    private val connected = MutableStateFlow(false)
    private val messages = MutableSharedFlow<Model.ServerMsg>(extraBufferCapacity = BUFFER)

    /** Whether the stream to the chat server is open. */
    val isConnected: StateFlow<Boolean> = connected.asStateFlow()

    /** Messages of every topic the user is subscribed to. */
    val dataMessages: Flow<Model.ServerData> =
        messages.filter { it.hasData() }.map { it.data }

    /** Presence changes: contacts online/offline on "me", new messages, read marks, members. */
    val presences: Flow<Model.ServerPres> =
        messages.filter { it.hasPres() }.map { it.pres }

    /** Topic descriptions and subscriber lists, whether asked for or pushed. */
    val metas: Flow<Model.ServerMeta> =
        messages.filter { it.hasMeta() }.map { it.meta }

    /** Read, received and typing notes of other users. */
    val infos: Flow<Model.ServerInfo> =
        messages.filter { it.hasInfo() }.map { it.info }

    /** The user's own chat user id, known once connected. */
    val myUserId: String?
        get() = session.tinodeUserId

    /** Topics the user is attached to on the open connection. */
    fun isSubscribed(topic: String): Boolean = topic in subscribed

    /** Opens the stream and says hi, unless it is open. */
    suspend fun connect() {
        if (connected.value) return
        connectMutex.withLock {
            if (connected.value) return
            withContext(dispatcherProvider.io) {
                val call = grpcService.managedChannel.newCall(NodeGrpc.getMessageLoopMethod(), CallOptions.DEFAULT)
                // A disconnect comes before the stream is set or after it, never in between.
                synchronized(this@TinodeService) {
                    requests = ClientCalls.asyncBidiStreamingCall(call, ServerListener().also { listener = it })
                }
                val hi = Model.ClientHi.newBuilder()
                    .setVer(PROTOCOL_VERSION)
                    .setUserAgent(USER_AGENT)
                    .setDeviceId(deviceInfoManager.getId())
                    .setLang(Locale.getDefault().language)
                runCatching { send(hi.setId(newId()).build().let { Model.ClientMsg.newBuilder().setHi(it).build() }) }
                    .onFailure { disconnect() }
                    .getOrThrow()
                    .also { synchronized(this@TinodeService) { if (requests != null) connected.value = true } }
                    .ctrl
                    .paramsMap["user"]
                    ?.let { fromJsonString(it) }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { session.tinodeUserId = it }
            }
        }
    }

    /** Closes the stream; the next request opens a new one. */
    fun disconnect() = synchronized(this) {
        val stream = requests
        requests = null
        listener = null
        connected.value = false
        subscribed.clear()
        runCatching { stream?.onCompleted() }
        failPending(TinodeException(503, "disconnected"))
    }

    /**
     * Attaches to [topic] ("me", "usr...", "grp...", or "new" to create a group). [setQuery]
     * describes a new topic or the user's subscription; [getQuery] what to send back at once.
     */
    suspend fun subscribe(
        topic: String,
        setQuery: Model.SetQuery? = null,
        getQuery: Model.GetQuery? = null,
    ): Reply {
        val sub = Model.ClientSub.newBuilder().setId(newId()).setTopic(topic)
        setQuery?.let { sub.setSetQuery(it) }
        getQuery?.let { sub.setGetQuery(it) }
        val reply = request { setSub(sub) }
        subscribed.add(reply.ctrl.topic.ifEmpty { topic })
        return reply
    }

    /** subscribe in the form the settings screen calls it: attaches and asks for [getQuery]. */
    suspend fun subscriptionToTopic(topic: String, getQuery: Model.GetQuery?): Model.ServerCtrl =
        subscribe(topic, getQuery = getQuery).ctrl

    /** Detaches from [topic]; with [unsub] the user also leaves it for good. */
    suspend fun unsubscribeFromTopic(topic: String, unsub: Boolean) {
        subscribed.remove(topic)
        request { setLeave(Model.ClientLeave.newBuilder().setId(newId()).setTopic(topic).setUnsub(unsub)) }
    }

    /** Publishes a message; gives its seq id. head values go as JSON strings. */
    suspend fun publish(topic: String, content: String, head: Map<String, String> = emptyMap()): Int {
        val pub = Model.ClientPub.newBuilder()
            .setId(newId())
            .setTopic(topic)
            .setContent(jsonString(content))
        head.forEach { (key, value) -> pub.putHead(key, jsonString(value)) }
        return request { setPub(pub) }.ctrl.paramsMap["seq"]?.toStringUtf8()?.toIntOrNull() ?: 0
    }

    suspend fun getMeta(topic: String, query: Model.GetQuery): Reply =
        request { setGet(Model.ClientGet.newBuilder().setId(newId()).setTopic(topic).setQuery(query)) }

    suspend fun setMeta(topic: String, query: Model.SetQuery): Model.ServerCtrl =
        request { setSet(Model.ClientSet.newBuilder().setId(newId()).setTopic(topic).setQuery(query)) }.ctrl

    /** Removes [userId] from [topic] (the topic's owner may). */
    suspend fun deleteSubscription(topic: String, userId: String): Model.ServerCtrl =
        request {
            setDel(
                Model.ClientDel.newBuilder().setId(newId()).setTopic(topic)
                    .setWhat(Model.ClientDel.What.SUB).setUserId(userId)
            )
        }.ctrl

    suspend fun deleteMessages(topic: String, seqIds: List<Int>, hard: Boolean): Model.ServerCtrl =
        request {
            setDel(
                Model.ClientDel.newBuilder().setId(newId()).setTopic(topic)
                    .setWhat(Model.ClientDel.What.MSG).setHard(hard)
                    .addAllDelSeq(seqIds.map { Model.SeqRange.newBuilder().setLow(it).build() })
            )
        }.ctrl

    suspend fun deleteTopic(topic: String): Model.ServerCtrl {
        subscribed.remove(topic)
        return request {
            setDel(Model.ClientDel.newBuilder().setId(newId()).setTopic(topic).setWhat(Model.ClientDel.What.TOPIC).setHard(true))
        }.ctrl
    }

    /** Tells the other members that the user has read (or received) up to [seqId]. No reply comes. */
    suspend fun note(topic: String, what: Model.InfoNote, seqId: Int) {
        connect()
        send(Model.ClientMsg.newBuilder().setNote(Model.ClientNote.newBuilder().setTopic(topic).setWhat(what).setSeqId(seqId)).build(), expectReply = false)
    }

    private suspend fun request(build: Model.ClientMsg.Builder.() -> Unit): Reply {
        connect()
        return send(Model.ClientMsg.newBuilder().apply(build).build())
    }

    private suspend fun send(message: Model.ClientMsg, expectReply: Boolean = true): Reply {
        val id = message.idOf()
        val entry = Pending(CompletableDeferred())
        if (expectReply) pending[id] = entry
        val stream = requests ?: throw TinodeException(503, "not connected")
        try {
            synchronized(stream) { stream.onNext(message) }
        } catch (e: Exception) {
            pending.remove(id)
            throw e
        }
        if (!expectReply) return EMPTY_REPLY
        return try {
            withTimeout(TIMEOUT_MS) { entry.deferred.await() }
        } finally {
            pending.remove(id)
        }
    }

    private fun newId(): String = ids.getAndIncrement().toString()

    private fun Model.ClientMsg.idOf(): String = when {
        hasHi() -> hi.id
        hasSub() -> sub.id
        hasLeave() -> leave.id
        hasPub() -> pub.id
        hasGet() -> get.id
        hasSet() -> set.id
        hasDel() -> del.id
        else -> ""
    }

    private fun failPending(error: Throwable) {
        pending.values.forEach { it.deferred.completeExceptionally(error) }
        pending.clear()
    }

    private inner class ServerListener : StreamObserver<Model.ServerMsg> {

        override fun onNext(value: Model.ServerMsg) {
            if (listener !== this) return
            when {
                value.hasCtrl() -> {
                    val ctrl = value.ctrl
                    val waiting = pending[ctrl.id]
                    if (waiting != null) {
                        if (ctrl.code >= 300) {
                            waiting.deferred.completeExceptionally(TinodeException(ctrl.code, ctrl.text))
                        } else {
                            waiting.deferred.complete(Reply(ctrl, waiting.metas.toList()))
                        }
                    }
                }
                value.hasMeta() && value.meta.id.isNotEmpty() -> pending[value.meta.id]?.metas?.add(value.meta)
            }
            if (value.hasPres() && value.pres.what == Model.ServerPres.What.GONE) {
                subscribed.remove(value.pres.topic)
            }
            messages.tryEmit(value)
        }

        override fun onError(t: Throwable) {
            SLRLog.w(TAG, "message loop failed: ${t.message}")
            closed(t)
        }

        override fun onCompleted() {
            closed(TinodeException(503, "closed by server"))
        }

        private fun closed(error: Throwable) {
            if (listener !== this) return
            requests = null
            connected.value = false
            subscribed.clear()
            failPending(error)
        }
    }

    companion object {
        private const val TAG = "TinodeService"
        private const val PROTOCOL_VERSION = "0.22"
        private const val USER_AGENT = "MelsaTorSDK (Android)"
        private const val BUFFER = 256
        private const val TIMEOUT_MS = 30_000L
        private val EMPTY_REPLY = Reply(Model.ServerCtrl.getDefaultInstance(), emptyList())

        /** A value as the protocol carries it: JSON, here a JSON string. */
        fun jsonString(value: String): ByteString =
            ByteString.copyFromUtf8(com.google.gson.JsonPrimitive(value).toString())

        /** The text of a JSON string value (or the raw text when it is not one). */
        fun fromJsonString(value: ByteString): String {
            val text = value.toStringUtf8()
            return runCatching { com.google.gson.JsonParser.parseString(text).asString }.getOrDefault(text)
        }
    }
}
