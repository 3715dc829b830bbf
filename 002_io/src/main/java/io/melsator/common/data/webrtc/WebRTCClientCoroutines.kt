/*
 * Wraps one audio-only PeerConnection behind suspend calls. ICE servers are built from the given
 * configs, and the factory is set up once during construction. The connection and the local stream
 * are created on first use and cached in backing fields. Construction already adds the local
 * stream; createOffer or createAnswer then produce and apply a local description, while
 * setRemoteDescription and addIceCandidate feed in the remote side. hangUp disposes both and
 * clears the caches, so the next access builds a fresh connection.
 */
package io.melsator.common.data.webrtc

import android.content.Context

import io.melsator.sdk.model.calls.IceConfig

import org.webrtc.BuiltinAudioDecoderFactoryFactory
import org.webrtc.BuiltinAudioEncoderFactoryFactory
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

/**
 * Клиент webrtc, все вызовы переведены на корутины:
 * 1. Реализация p2p соединения на основе стандартного webrtc (org.webrtc)
 * 2. Ice серверы как stun, так и turn
 * 3. Поддержка только аудио потока
 */
class WebRTCClientCoroutines(
    private val context: Context,
    private val iceConfigs: List<IceConfig>,
    private val connectionObserver: PeerConnection.Observer
) {

    /**
     * Built anew on each read, STUN entries first and then TURN; because it is a getter, the lists
     * declared below are already set by the time a connection is created.
     */
    private val iceServers: List<PeerConnection.IceServer>
        get() = mutableListOf<PeerConnection.IceServer>().apply {
            addAll(stunServers)
            addAll(turnServers)
        }
    /**
     * Only configs whose URL begins with "stun:" are kept here; a URL matching neither prefix ends
     * up in neither list.
     */
    private val stunServers = iceConfigs
        .filter { it.url.startsWith("stun:") }
        .map { PeerConnection.IceServer.builder(it.url.trim()).createIceServer() }

    /**
     * Username and password are set only when present, so a TURN entry without credentials is
     * still added.
     */
    private val turnServers = iceConfigs
        .filter { it.url.startsWith("turn:") }
        .map { config ->
            PeerConnection.IceServer.builder(config.url.trim()).apply {
                config.username?.let { setUsername(it) }
                config.credential?.let { setPassword(it) }
            }.createIceServer()
        }

    private val peerConnectionConstraints: MediaConstraints =
        MediaConstraints().apply { optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true")) }

    private val offerConstraints: MediaConstraints
        get() = MediaConstraints().apply { mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")) }
    /**
     * Reads the getter once, so answers keep their own instance with the same single
     * OfferToReceiveAudio entry that offers get.
     */
    private val answerConstraints: MediaConstraints = offerConstraints

    private val peerConnectionFactoryInitializationOptions by lazy {
        PeerConnectionFactory.InitializationOptions.builder(context)
            .setEnableInternalTracer(true)
            .createInitializationOptions()
    }

    private val peerConnectionFactory: PeerConnectionFactory by lazy {
        PeerConnectionFactory.builder()
            .setAudioEncoderFactoryFactory(BuiltinAudioEncoderFactoryFactory())
            .setAudioDecoderFactoryFactory(BuiltinAudioDecoderFactoryFactory())
            .createPeerConnectionFactory()
    }

    private var _pc: PeerConnection? = null
    /**
     * Creates the connection on first read and again after hangUp has cleared _pc, so the null
     * checks in callers fire only if createPeerConnection itself returns null.
     */
    private val pc: PeerConnection?
        get() = if (_pc == null) {
            peerConnectionFactory.createPeerConnection(
                iceServers,
                peerConnectionConstraints,
                connectionObserver
            ).also { _pc = it }
        } else _pc

    private var _localMediaStream: MediaStream? = null
    /**
     * On first read builds a stream holding one audio track from a fresh audio source, then caches
     * it.
     */
    private val localMediaStream: MediaStream
        get() = _localMediaStream ?: peerConnectionFactory.createLocalMediaStream("ARDAMS").also {
            val source = peerConnectionFactory.createAudioSource(MediaConstraints())
            it.addTrack(peerConnectionFactory.createAudioTrack("ARDAMSa0", source))
            _localMediaStream = it
        }

    /**
     * Global initialization must run before the lazy factory is first touched, which startStream
     * does through pc; as the last member, this block also runs after every property initializer.
     */
    init {
        PeerConnectionFactory.initialize(peerConnectionFactoryInitializationOptions)
        startStream()
    }

    fun hangUp() {
        pc?.dispose()
        _pc = null
        // A failure while disposing the stream is swallowed, so the cache is still cleared.
        runCatching { _localMediaStream?.dispose() }
        _localMediaStream = null
    }

    fun addIceCandidate(candidate: IceCandidate) {
        // The exception is thrown only when no connection could be obtained; otherwise the Boolean
        // result is discarded.
        pc?.addIceCandidate(candidate)
            ?: throw NullPointerException("PeerConnection is null in addIceCandidate")
    }

    suspend fun setRemoteDescription(description: SessionDescription) {
        // A remote description is applied only once per connection; later calls return without
        // changing anything.
        if (pc?.remoteDescription == null) {
            pc?.setRemoteDescriptionKt(description)
                ?: throw NullPointerException("PeerConnection is null in setRemoteDescription")
        }
    }

    suspend fun createAnswer(): SessionDescription {
        val pc = pc ?: throw NullPointerException("PeerConnection is null in createAnswer")
        // Adds the local stream before the answer is built, and the answer is set as the local
        // description before it is returned for sending.
        startStream()
        return pc
            .createAnswerKt(answerConstraints)
            .also { pc.setLocalDescriptionKt(it) }
    }

    suspend fun createOffer(): SessionDescription {
        val pc = pc ?: throw NullPointerException("PeerConnection is null in createOffer")
        // Same order as createAnswer: stream first, then create the offer, then apply it locally
        // before returning it.
        startStream()
        return pc
            .createOfferKt(offerConstraints)
            .also { pc.setLocalDescriptionKt(it) }
    }

    fun startStream() {
        // Adds the cached stream; called from init and again before each offer or answer.
        pc?.addStream(localMediaStream)
    }

}
