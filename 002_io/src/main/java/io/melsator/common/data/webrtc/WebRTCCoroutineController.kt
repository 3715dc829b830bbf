/*
 * Runs one voice call over a chat topic: it fetches ICE servers, creates a WebRTCClientCoroutines,
 * listens to the topic's voice messages and announces itself with ADD_ME. Incoming messages then
 * drive signaling: ADD_ME yields an offer, OFFER yields an answer, ANSWER completes the exchange,
 * ICE feeds remote candidates and END hangs up. Local and remote candidates wait in unbounded
 * channels until the description exchange starts their collectors. Connection changes are mapped
 * onto callStatusStream, and end tears everything down.
 */
package io.melsator.common.data.webrtc

import android.app.Application
import com.google.gson.JsonObject
import io.reactivex.subjects.PublishSubject
import io.melsator.common.mvvm.basemodels.Status
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.sdk.model.calls.CallIdiom
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.repository.voice.VoiceRepo
import io.melsator.common.utils.GsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.rx2.asFlow
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.awaitFirst

private const val TAG = "RTCController"

/**
 * Suspends on the given dispatcher until the first item arrives; an Observable that completes
 * without emitting makes awaitFirst throw.
 */
private suspend fun <T> Observable<T>.call(dispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(dispatcher) {
        awaitFirst()
    }

class WebRTCCoroutineController(
    internal val userId: String,
    internal val topicId: String,
    internal val appContext: Application,
    internal val voiceRepo: VoiceRepo,
    private val coroutineScope: CoroutineScope,
    internal val schedulerProvider: SchedulerProvider,
) {

    /**
     * A PublishSubject keeps no last value, so subscribers see only the states emitted after they
     * subscribe.
     */
    val callStatusStream = PublishSubject.create<WebRTCConnectionStatus>()

    private var mainJob: Job? = null
    private var messagingJob: Job? = null

    /**
     * Set only inside mainJob once the ICE servers arrive; reading it earlier throws, which end
     * guards against with isInitialized.
     */
    internal lateinit var webRTCClient: WebRTCClientCoroutines

    /**
     * With unlimited capacity, offer from the observer callback never fails for lack of room;
     * candidates pile up here until collectLocalCandidates starts draining them.
     */
    internal val queuedLocalCandidatesChannel = Channel<IceCandidate>(Channel.UNLIMITED)
    private var queuedLocalCandidatesJob: Job? = null

    /**
     * Remote candidates wait here because collectRemoteCandidates is started only after
     * setRemoteDescription has run.
     */
    internal val queuedRemoteCandidatesChannel = Channel<IceCandidate>(Channel.UNLIMITED)
    private var queuedRemoteCandidatesJob: Job? = null

    init {
        mainJob = coroutineScope.launch {
            // Takes the first SUCCESS emission of the ICE server request and treats null data as
            // an empty list.
            val iceServers = voiceRepo.getIceServers()
                .filter { it.status == Status.SUCCESS }
                .map { it.data.orEmpty() }
                .call()

            callStatusStream.onNext(WebRTCConnectionStatus.Connecting)

            // The client constructor already adds the local stream, so the connection exists
            // before any signaling message is processed.
            webRTCClient = WebRTCClientCoroutines(appContext, iceServers, object : SimplePeerConnectionObserver() {

                override fun onIceCandidate(candidate: IceCandidate?) {
                    super.onIceCandidate(candidate)

                    candidate?.let { queuedLocalCandidatesChannel.offer(it) }
                }

                override fun onAddStream(stream: MediaStream?) {
                    super.onAddStream(stream)

                    stream?.apply {
                        audioTracks?.forEach { track ->
                            track.setVolume(15.0)
                            track.setEnabled(true)
                        }
                    }
                }

                override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                    super.onConnectionChange(newState)

                    newState?.let {
                        // NEW, CLOSED, FAILED and DISCONNECTED all map to Idle, so listeners
                        // cannot tell a failure from a normal close.
                        when (newState) {
                            PeerConnection.PeerConnectionState.NEW,
                            PeerConnection.PeerConnectionState.CLOSED -> {
                                callStatusStream.onNext(WebRTCConnectionStatus.Idle)
                            }

                            PeerConnection.PeerConnectionState.CONNECTING -> {
                                callStatusStream.onNext(WebRTCConnectionStatus.Connecting)
                            }

                            PeerConnection.PeerConnectionState.CONNECTED -> {
                                callStatusStream.onNext(WebRTCConnectionStatus.Connected)
                            }

                            PeerConnection.PeerConnectionState.FAILED,
                            PeerConnection.PeerConnectionState.DISCONNECTED -> {
                                callStatusStream.onNext(WebRTCConnectionStatus.Idle)
                            }
                        }
                    }
                }

            })


            // Listening starts before ADD_ME is sent, so a reply to the announcement reaches
            // processVoiceMessage.
            observeChat()

            voiceRepo.sendCallIdiom(topicId, CallIdiom.ADD_ME).call()

        }
    }


    internal fun observeChat() {
        messagingJob = coroutineScope.launch {
            // collect suspends while processVoiceMessage runs, so messages are handled one after
            // another in arrival order.
            voiceRepo.observeVoiceMessages(topicId, userId)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .asFlow().collect {
                    processVoiceMessage(it)
                }
        }
    }

    private fun collectLocalCandidates(replyTo: String) {

        // Started at most once, so the replyTo from the first call is used for every later
        // candidate; the job field is never reset, not even by end.
        if (queuedLocalCandidatesJob == null) {

            queuedLocalCandidatesJob = coroutineScope.launch {
                queuedLocalCandidatesChannel.receiveAsFlow()
                    .onEach {
                        // Waits 100 ms before each candidate, so a burst of ten candidates takes
                        // at least one second to send.
                        delay(100)
                    }.collect {
                        voiceRepo.sendIceCandidate(topicId, it, replyTo).call()
                    }
            }
        }
    }

    private fun collectRemoteCandidates() {

        if (queuedRemoteCandidatesJob == null) {
            queuedRemoteCandidatesJob = coroutineScope.launch {
                queuedRemoteCandidatesChannel.receiveAsFlow()
                    .collect {
                        // addIceCandidate throws when the client has no connection, and that
                        // exception ends this collector.
                        webRTCClient.addIceCandidate(it)
                    }
            }
        }
    }


    /**
     * Subtypes other than the five handled here are ignored.
     */
    internal suspend fun processVoiceMessage(message: ChatMessage) {

        when (message.subtype) {
            CallIdiom.ADD_ME.key -> {
                // A peer announcing itself gets an offer addressed to its sender id; this side
                // starts its candidate collectors only when the ANSWER comes back.
                webRTCClient.createOffer().apply {
                    voiceRepo.sendCallIdiom(topicId, CallIdiom.OFFER, description, message.senderUserId).call()
                }
            }

            CallIdiom.OFFER.key -> {
                SessionDescription(SessionDescription.Type.OFFER, message.text).apply {
                    webRTCClient.setRemoteDescription(this)
                }

                // The answer is created after the remote offer has been applied and is sent only
                // to the offering user.
                webRTCClient.createAnswer().apply {
                    voiceRepo.sendCallIdiom(topicId, CallIdiom.ANSWER, description, message.senderUserId).call()
                }
                // The collectors start only after both descriptions are in place, so queued remote
                // candidates reach a connection that already knows the remote session.
                collectRemoteCandidates()

                collectLocalCandidates(message.senderUserId)
            }

            CallIdiom.ANSWER.key -> {
                SessionDescription(SessionDescription.Type.ANSWER, message.text).apply {
                    webRTCClient.setRemoteDescription(this)
                }
                collectRemoteCandidates()

                collectLocalCandidates(message.senderUserId)
            }

            CallIdiom.ICE.key -> {
                // The JSON fields ident, index and desc become sdpMid, sdpMLineIndex and sdp in
                // that order; a missing field throws on conversion.
                val candidate = withContext(Dispatchers.IO) {
                    GsonUtil.defaultGson.fromJson(
                        message.text,
                        JsonObject::class.java
                    ).run {
                        IceCandidate(
                            get("ident").asString,
                            get("index").asInt,
                            get("desc").asString
                        )
                    }
                }
                queuedRemoteCandidatesChannel.offer(candidate)
            }

            CallIdiom.END.key -> {
                // END is sent back to the topic before the local connection is disposed.
                voiceRepo.sendCallIdiom(topicId, CallIdiom.END).call()
                webRTCClient.hangUp()
            }
        }
    }


    suspend fun end() {
        voiceRepo.sendCallIdiom(topicId, CallIdiom.END).call()
        // The client may not exist yet if end runs before the ICE servers have been fetched.
        if (::webRTCClient.isInitialized) {
            webRTCClient.hangUp()
        }

        // The jobs are cancelled but their fields keep the references, and the channels stay open
        // with any candidates they still hold.
        messagingJob?.cancel()
        mainJob?.cancel()
        queuedLocalCandidatesJob?.cancel()
        queuedRemoteCandidatesJob?.cancel()

        // Idle is emitted directly, so listeners get a final state even when no connection ever
        // existed.
        callStatusStream.onNext(WebRTCConnectionStatus.Idle)
    }


}
