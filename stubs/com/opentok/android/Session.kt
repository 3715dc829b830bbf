/*
 * Stand-in for com.opentok.android.Session of the OpenTok (Vonage Video) Android SDK, whose served
 * build carries native code that does not load in a plain JVM. Sessions of one JVM that connect
 * with the same session id are joined to each other (SessionRegistry): a stream one of them
 * publishes is received by the others, signals reach every connected member, and a subscriber
 * follows its stream's audio and video state and audio level.
 */
package com.opentok.android

import android.content.Context
import android.util.Base64
import java.net.URLDecoder

class Session private constructor(
    private val context: Context,
    private val apiKey: String,
    val sessionId: String,
    private val options: SessionOptions,
) {

    /**
     * Builds a session for an api key and a session id, as returned with the token by the backend.
     */
    class Builder(
        private val context: Context,
        private val apiKey: String,
        private val sessionId: String,
    ) {
        private var options: SessionOptions = SessionOptions()

        fun sessionOptions(options: SessionOptions): Builder = apply { this.options = options }

        fun build(): Session = Session(context, apiKey, sessionId, options)
    }

    /**
     * Options a client may override when building a session.
     */
    open class SessionOptions {
        open fun useTextureViews(): Boolean = false
    }

    interface SessionListener {
        fun onConnected(session: Session)
        fun onDisconnected(session: Session)
        fun onStreamReceived(session: Session, stream: Stream)
        fun onStreamDropped(session: Session, stream: Stream)
        fun onError(session: Session?, error: OpentokError?)
    }

    fun interface SignalListener {
        fun onSignalReceived(session: Session?, type: String?, data: String?, connection: Connection?)
    }

    @Volatile
    private var sessionListener: SessionListener? = null

    @Volatile
    private var signalListener: SignalListener? = null

    @Volatile
    private var paused = false

    private val publishers = mutableListOf<PublisherKit>()
    private val subscribers = mutableListOf<SubscriberKit>()

    /**
     * This client's connection; null until the session has connected and again after disconnect.
     */
    @Volatile
    var connection: Connection? = null
        private set

    fun setSessionListener(listener: SessionListener?) {
        sessionListener = listener
    }

    fun setSignalListener(listener: SignalListener?) {
        signalListener = listener
    }

    /**
     * Connects with a token of the form "T1==" + Base64 of a query string that names the
     * session_id it was made for and may carry connection_data. A token for another session, or an
     * empty api key, fails with AuthorizationFailure.
     */
    fun connect(token: String) {
        val params = parseToken(token)
        if (apiKey.isBlank() || params == null || params["session_id"] != sessionId) {
            SessionRegistry.post {
                sessionListener?.onError(
                    this,
                    OpentokError(
                        OpentokError.Domain.SessionErrorDomain,
                        OpentokError.ErrorCode.AuthorizationFailure,
                        "Token is not valid for session $sessionId",
                    )
                )
            }
            return
        }
        SessionRegistry.post {
            if (connection != null) return@post
            connection = Connection(SessionRegistry.nextId("connection"), params["connection_data"])
            val existing = SessionRegistry.join(this)
            sessionListener?.onConnected(this)
            existing.forEach { sessionListener?.onStreamReceived(this, it) }
        }
    }

    fun disconnect() {
        SessionRegistry.post {
            connection ?: return@post
            SessionRegistry.leave(this).forEach { stream ->
                dropStream(stream, SessionRegistry.members(sessionId))
                stream.publisher.streamDestroyed(stream)
            }
            synchronized(subscribers) { subscribers.clear() }
            synchronized(publishers) { publishers.clear() }
            connection = null
            sessionListener?.onDisconnected(this)
        }
    }

    fun publish(publisher: PublisherKit) {
        SessionRegistry.post {
            val own = connection
            if (own == null) {
                publisher.error(
                    OpentokError(
                        OpentokError.Domain.PublisherErrorDomain,
                        OpentokError.ErrorCode.NotConnected,
                        "Session is not connected",
                    )
                )
                return@post
            }
            if (publisher.stream != null) return@post
            val stream = Stream(SessionRegistry.nextId("stream"), own, publisher.name, publisher)
            synchronized(publishers) { publishers.add(publisher) }
            publisher.session = this
            publisher.stream = stream
            val others = SessionRegistry.addStream(this, stream)
            publisher.streamCreated(stream)
            others.forEach { it.streamReceived(stream) }
        }
    }

    fun unpublish(publisher: PublisherKit) {
        SessionRegistry.post {
            val stream = publisher.stream ?: return@post
            synchronized(publishers) { publishers.remove(publisher) }
            publisher.stream = null
            publisher.session = null
            dropStream(stream, SessionRegistry.removeStream(this, stream))
            publisher.streamDestroyed(stream)
        }
    }

    fun subscribe(subscriber: SubscriberKit) {
        SessionRegistry.post {
            val stream = subscriber.stream
            if (connection == null || !SessionRegistry.hasStream(sessionId, stream)) {
                subscriber.error(
                    OpentokError(
                        OpentokError.Domain.SubscriberErrorDomain,
                        OpentokError.ErrorCode.StreamNotFound,
                        "Stream ${stream.streamId} is not in session $sessionId",
                    )
                )
                return@post
            }
            synchronized(subscribers) { subscribers.add(subscriber) }
            stream.publisher.addSubscriber(subscriber)
            subscriber.connected()
            if (stream.hasVideo() && !paused) subscriber.videoDataReceived()
        }
    }

    fun unsubscribe(subscriber: SubscriberKit) {
        SessionRegistry.post {
            val removed = synchronized(subscribers) { subscribers.remove(subscriber) }
            subscriber.stream.publisher.removeSubscriber(subscriber)
            if (removed) subscriber.disconnected()
        }
    }

    /**
     * Sends a signal to every client connected to this session id, this one included.
     */
    fun sendSignal(type: String, data: String) {
        SessionRegistry.post {
            val from = connection ?: return@post
            SessionRegistry.members(sessionId).forEach { member ->
                member.signalListener?.onSignalReceived(member, type, data, from)
            }
        }
    }

    /**
     * Pausing stops video frames from reaching this client's subscribers; audio goes on.
     */
    fun onPause() {
        paused = true
    }

    fun onResume() {
        val wasPaused = paused
        paused = false
        if (wasPaused) {
            SessionRegistry.post {
                synchronized(subscribers) { subscribers.toList() }
                    .filter { it.stream.hasVideo() }
                    .forEach { it.videoDataReceived() }
            }
        }
    }

    internal val isPaused: Boolean get() = paused

    private fun streamReceived(stream: Stream) {
        if (connection == null) return
        sessionListener?.onStreamReceived(this, stream)
    }

    private fun dropStream(stream: Stream, members: List<Session>) {
        members.filter { it !== this && it.connection != null }.forEach { member ->
            member.sessionListener?.onStreamDropped(member, stream)
        }
    }

    private fun parseToken(token: String): Map<String, String>? {
        if (!token.startsWith(TOKEN_PREFIX)) return null
        val query = runCatching {
            String(Base64.decode(token.removePrefix(TOKEN_PREFIX), Base64.NO_WRAP), Charsets.UTF_8)
        }.getOrNull() ?: return null
        return query.split('&')
            .filter { it.contains('=') }
            .associate {
                val key = it.substringBefore('=')
                key to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
    }

    override fun toString(): String = "Session($sessionId, ${connection?.connectionId})"

    companion object {
        private const val TOKEN_PREFIX = "T1=="
    }
}
