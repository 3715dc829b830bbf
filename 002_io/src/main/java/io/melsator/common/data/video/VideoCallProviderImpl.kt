/*
 * Runs video calls on the OpenTok Android SDK. It fetches an API key, session id and token over a
 * gRPC call, opens a session, publishes the local camera and microphone, and subscribes to one
 * stream per remote user, keyed by the user id decoded from each stream's connection data. Each
 * call reports what happens through an unbounded channel that callers read as a flow. The provider
 * tracks every call it creates, so connecting one call, or the user logging out, force-disconnects
 * the others. Audio levels from the publisher and the subscribers feed a loop that emits the
 * current active speaker.
 */
package io.melsator.common.data.video

import android.content.Context
import android.view.View
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.opentok.android.VideoUtils
import com.opentok.android.buildTextureVideoRenderer
import com.melsator.providers.vonage.GenerateRequest
import com.melsator.providers.vonage.VonageProviderGrpc
import io.grpc.Metadata
import io.grpc.Status
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.status
import io.melsator.common.data.grpc.trailers
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.video.vonage.SlAdvancedAudioDevice
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.session.Session as SlSession
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Creates VonageVideoCall instances and tracks them. The videoCalls list and the login watcher in
 * init are the only state shared across calls, apart from the lazy audio device.
 */
internal class VideoCallProviderImpl(
    private val context: Context,
    private val slSession: SlSession,
    private val grpcService: GrpcService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : VideoCallProvider {

    /**
     * Built on first use and shared by every call of this provider. startPublisher installs it in
     * the global AudioDeviceManager only when no device is set yet.
     */
    private val audioDevice by lazy { SlAdvancedAudioDevice(context) }

    /**
     * Holds one call's state: at most one session, at most one publisher and a map of subscribers.
     * Session callbacks compare their session with vonageSession, so a session that was replaced
     * or cleared produces no events.
     */
    inner class VonageVideoCall : VideoCall {
        /**
         * Keyed by remote user id, not by stream id, so each user has at most one subscriber. A
         * new stream from the same user replaces the old one.
         */
        private val subscriberStreams = ConcurrentHashMap<String, Subscriber>()
        /**
         * Unlimited capacity means trySend from SDK callbacks never fails for lack of room.
         * Because of receiveAsFlow, each event reaches only one collector.
         */
        private val _events = Channel<VideoCall.Event>(Channel.UNLIMITED)
        override val events: Flow<VideoCall.Event> = _events.receiveAsFlow()

        /**
         * Survives a disconnect that is not a release, so onConnected of a later session can
         * publish it again. Only stopPublisher with isReleased clears it.
         */
        private var publisher: Publisher? = null
        private val isSendVideoEnabled = AtomicBoolean(true)
        private val isSendAudioEnabled = AtomicBoolean(true)
        /**
         * Multiplied by 100 in applyAudioVolume. It is remembered so that subscribers created
         * later get the same volume, and it resets to 1 on release.
         */
        private var currentVolume = 1f
        private var currentQuality: VideoQuality = VideoQuality.MEDIUM
        /**
         * Maps a user id to the last time in milliseconds that their audio level reached the
         * threshold. The loop in proceedVad reads it to pick the speaker.
         */
        private val vadCache = ConcurrentHashMap<String, Long>()
        private var vadJob: Job? = null

        private var vonageSession: Session? = null

        /**
         * Set in init. It decides both the session's texture-view option and whether the publisher
         * gets a texture renderer, so both sides use the same kind of view.
         */
        private var isSurfaceViewEnabled = false

        override val isConnected: Boolean
            get() {
                // Reads true only while the current session exposes a connection id. When there is
                // no session at all, the result is false.
                val id = vonageSession?.connection?.connectionId
                return (id != null).also {
                    SLRLog.i(
                        "VonageVideoCall",
                        "connectionId=$id isConnected=${it}"
                    )
                }
            }

        /**
         * First force-disconnects every other call of this provider, then fetches credentials. A
         * session is built and its connect started only on Success. The result returns before the
         * SDK connects; that arrives later as a Connected event.
         */
        override suspend fun connect(topicId: String): VideoCall.ConnectAttempt {
            disconnectCalls(except = this)

            SLRLog.i("VonageVideoCall", "requestToken $topicId")
            val attemptResult = tryConnect(topicId)
            when (attemptResult) {
                is VideoCall.ConnectAttempt.Success ->
                    SLRLog.i(
                        "VonageVideoCall",
                        "tryConnect success: apiKey=${attemptResult.apiKey} sessionId=${attemptResult.sessionId}"
                    )
                is VideoCall.ConnectAttempt.Failure ->
                    SLRLog.i(
                        "VonageVideoCall",
                        "tryConnect failure: isWpFull=${attemptResult.isWpFull} error=${attemptResult.error}"
                    )
            }

            if (attemptResult is VideoCall.ConnectAttempt.Success) {
                initializeSession(attemptResult.apiKey, attemptResult.sessionId, attemptResult.sessionToken)
            }

            return attemptResult
        }

        /**
         * Must run before the session connects for the camera to be published, because onConnected
         * publishes only an existing publisher. Audio sending always restarts enabled, and quality
         * resets to MEDIUM.
         */
        override fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean) {
            SLRLog.i(
                "VonageVideoCall",
                "init isVideoEnabled=$isVideoEnabled isSurfaceViewEnabled=$isSurfaceViewEnabled"
            )
            this.isSendVideoEnabled.set(isVideoEnabled)
            this.isSendAudioEnabled.set(true)
            this.isSurfaceViewEnabled = isSurfaceViewEnabled
            currentQuality = VideoQuality.MEDIUM

            startPublisher()
        }

        /**
         * Listeners are removed before unpublishing and disconnecting, so teardown callbacks from
         * this session turn into no events. With isReleased false, the publisher, volume and
         * quality are kept; with true, they are dropped or reset. With no session, only the
         * publisher is handled.
         */
        override fun disconnect(isReleased: Boolean) {
            SLRLog.i("VonageVideoCall", "disconnect: ${vonageSession?.connection?.connectionId} isReleased=$isReleased")
            val session = vonageSession
            if (session != null) {
                session.setSessionListener(null)
                session.setSignalListener(null)
                stopPublisher(isReleased, session)
                // Unlike removeSubscriber, this leaves the subscriber listeners in place and sends
                // no ContactRemoved events.
                subscriberStreams.values.forEach {
                    session.unsubscribe(it)
                }
                subscriberStreams.clear()
                session.disconnect()

                if (isReleased) {
                    currentVolume = 1f
                    currentQuality = VideoQuality.MEDIUM
                }
                vonageSession = null

                // The renderer set up in onStreamReceived is torn down together with the session.
                audioDevice.destroyRenderer()

                // Stops the speaker loop and forgets all speaking times, so no stale speaker
                // carries over into a later session.
                cancelVad()
            } else {
                stopPublisher(isReleased, null)
            }
        }

        /**
         * Called by the provider when another call connects or the user logs out. It always
         * releases, and only when a session existed does it emit Disconnected with its first
         * argument true.
         */
        internal fun forceDisconnect() {
            SLRLog.i("VonageVideoCall", "forceDisconnect: ${vonageSession?.connection?.connectionId}")

            val wasConnected = vonageSession != null
            disconnect(true)

            if (wasConnected) {
                _events.trySend(VideoCall.Event.Disconnected(true, false, null))
            }
        }

        /**
         * Does nothing, and never calls onChange, while there is no publisher, that is before init
         * or after release. Example: the flag is true, so publishVideo becomes false, is sent to
         * the publisher, and onChange(false) runs.
         */
        override fun toggleCamera(onChange: (Boolean) -> Unit) {
            val pub = publisher
            if (pub != null) {
                val publishVideo = !isSendVideoEnabled.get()
                isSendVideoEnabled.set(publishVideo)
                pub.publishVideo = publishVideo
                SLRLog.i("VonageVideoCall", "toggleCamera: publishVideo=$publishVideo")
                onChange(publishVideo)
            }
        }

        override fun isVideoEnabled() = isSendVideoEnabled.get()

        /**
         * Same pattern as toggleCamera, applied to the audio flag and the publisher's
         * publishAudio.
         */
        override fun toggleMicrophone(onChange: (Boolean) -> Unit) {
            val pub = publisher
            if (pub != null) {
                val publishAudio = !isSendAudioEnabled.get()
                isSendAudioEnabled.set(publishAudio)
                pub.publishAudio = publishAudio
                SLRLog.i("VonageVideoCall", "toggleMicrophone: publishAudio=$publishAudio")
                onChange(publishAudio)
            }
        }

        override fun isAudioEnabled() = isSendAudioEnabled.get()

        /**
         * Only the subscribers that exist now are updated here. Later ones read currentQuality in
         * onStreamReceived. Passing the current value returns early.
         */
        override fun setVideoQuality(quality: VideoQuality) {
            SLRLog.i("VonageVideoCall", "setVideoQuality: current=$currentQuality new=$quality")
            if (currentQuality == quality) {
                return
            }
            currentQuality = quality

            subscriberStreams.values.forEach { applyVideoQuality(it, currentQuality) }
        }

        /**
         * Uses exact float comparison. For example, 0.5 followed by 0.5 does nothing, while 0.5
         * followed by 0.6 sets every subscriber to 60.
         */
        override fun setAudioVolume(volume: Float) {
            SLRLog.i("VonageVideoCall", "setAudioVolume: volume=$volume")
            if (currentVolume == volume) {
                return
            }
            currentVolume = volume

            subscriberStreams.values.forEach { applyAudioVolume(it, volume) }
        }

        /**
         * With no session, nothing happens. On hide, the session is paused and the globally
         * installed audio device, if there is one, gets onResume.
         */
        override fun setForegroundChanged(isVisible: Boolean) {
            SLRLog.i("VonageVideoCall", "setForeground: $isVisible")
            if (vonageSession != null) {
                if (isVisible) {
                    vonageSession?.onResume()
                } else {
                    vonageSession?.onPause()
                    AudioDeviceManager.getAudioDevice()?.onResume()
                }
            }
        }

        /**
         * Views are looked up only inside show. The local user id picks the publisher's view, and
         * any other id picks that user's subscriber view. Showing a user whose stream hasn't
         * arrived yet leaves view null until show is called again.
         */
        override fun create(context: Context): VideoRenderer =
            object : VideoRenderer {
                var _view: View? = null
                override val view: View?
                    get() = _view

                override val isSurfaceViewEnabled: Boolean
                    get() = this@VonageVideoCall.isSurfaceViewEnabled

                override fun show(userId: String) {
                    val isUserIdLocal = userId == localUserId
                    _view = if (isUserIdLocal) {
                        publisher?.view
                    } else {
                        subscriberStreams[userId]?.view
                    }
                    SLRLog.i(
                        "VonageVideoCall",
                        "show userId=$userId isLocal=$isUserIdLocal ${_view}"
                    )
                }

                override fun hide() {
                    SLRLog.i("VonageVideoCall", "hide")
                    _view = null
                }
            }

        /**
         * Tears down any current session without releasing the publisher, so the publisher can be
         * published on the new one. Both listeners are attached before connect is called.
         */
        private fun initializeSession(apiKey: String, sessionId: String, token: String) {
            SLRLog.i(
                "VonageVideoCall",
                "initializeSession audioDevice=${AudioDeviceManager.getAudioDevice()} apiKey=$apiKey sessionId=$sessionId"
            )
            if (vonageSession != null) disconnect(false)
            val session = Session.Builder(context, apiKey, sessionId).sessionOptions(
                object : Session.SessionOptions() {
                    // Texture views are used unless init chose surface views. This matches the
                    // renderer choice in startPublisher.
                    override fun useTextureViews() = !isSurfaceViewEnabled
                }
            ).build()
            vonageSession = session
            session.setSessionListener(sessionListener)
            session.setSignalListener(signalListener)
            session.connect(token)
        }

        private fun startPublisher() {
            SLRLog.i(
                "VonageVideoCall",
                "startPublisher audioDevice=${AudioDeviceManager.getAudioDevice()}"
            )
            // Installs the shared device only when the global manager is empty. A device that is
            // already installed stays in place.
            if (AudioDeviceManager.getAudioDevice() == null) {
                AudioDeviceManager.setAudioDevice(audioDevice)
            }

            val publisherBuilder = Publisher.Builder(context)
            if (!isSurfaceViewEnabled) {
                publisherBuilder.renderer(buildTextureVideoRenderer(context))
            }
            // The local camera is fixed at 30 fps and medium capture. setVideoQuality affects only
            // received streams.
            val publisher = publisherBuilder
                .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                .resolution(Publisher.CameraCaptureResolution.MEDIUM)
                .build()
            publisher.setPublisherListener(publisherListener)
            publisher.renderer.setStyle(
                BaseVideoRenderer.STYLE_VIDEO_SCALE,
                BaseVideoRenderer.STYLE_VIDEO_FILL
            )
            // Applies the flags from init, so the camera can start off while audio always starts
            // on.
            publisher.publishVideo = isSendVideoEnabled.get()
            publisher.publishAudio = isSendAudioEnabled.get()
            // Initialized is sent only when the session has a tinodeUserId. Otherwise no event
            // reports that the publisher exists.
            if (slSession.tinodeUserId != null) {
                _events.trySend(VideoCall.Event.Initialized)
            }

            // With no logged-in user id, the publisher gets no audio-level listener, so the local
            // user never becomes the active speaker.
            val userId = slSession.user?.id
            if (userId != null) {
                publisher.setAudioLevelListener(PublisherAudioListener(userId))
            }
            this.publisher = publisher
        }

        /**
         * Unpublishes from the given session in both modes. Only on release is the session paused
         * first and the publisher dropped with its listener removed.
         */
        private fun stopPublisher(isReleased: Boolean, session: Session?) {
            SLRLog.i("VonageVideoCall", "stopPublisher: isReleased=$isReleased")
            val pub = publisher
            if (pub != null) {
                if (isReleased) {
                    session?.onPause()
                }
                session?.unpublish(pub)

                if (isReleased) {
                    pub.setPublisherListener(null)
                    publisher = null
                }
            }
        }

        private val publisherListener = object : PublisherKit.PublisherListener {
            override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
                SLRLog.i(
                    "VonageVideoCall",
                    "onStreamCreated: Publisher Stream Created. Own stream ${stream.streamId}"
                )
            }

            override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
                SLRLog.i(
                    "VonageVideoCall",
                    "onStreamDestroyed: Publisher Stream Destroyed. Own stream ${stream.streamId}"
                )
            }

            override fun onError(publisherKit: PublisherKit, error: OpentokError) {
                SLRLog.e(
                    "VonageVideoCall",
                    "PublisherKit onError: ${error.errorCode} ${error.errorDomain} ${error.message}"
                )
                // A publisher error becomes a Disconnected event only while a session exists.
                // Before connect, it is only logged.
                if (vonageSession != null) {
                    _events.trySend(VideoCall.Event.Disconnected(false, false, error.message))
                }
            }
        }

        /**
         * Acts on one case only. When the signal says the local user connected from another
         * device, it emits Disconnected with its second argument true. The session itself is left
         * open here.
         */
        private val signalListener = Session.SignalListener { session, type, data, connection ->
            SLRLog.i(
                "VonageVideoCall",
                "onSignalReceived session=${session?.sessionId} type=$type data=$data"
            )
            // Only signals of type "melsator" with data are decoded; everything else is
            // dropped.
            val message = if (type == "melsator" && data != null) {
                deserializeSignalMessage(data)
            } else {
                null
            }
            val payload = message?.payload
            when {
                message == null -> Unit

                // Needs all three checks: the event kind, the payload type (which also smart-casts
                // payload) and a user id equal to the local one. A signal about any other user is
                // ignored.
                message.event == SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE &&
                        payload is SignalMessage.Payload.UserConnectedFromAnotherDevice &&
                        payload.slUserId == localUserId -> {
                    _events.trySend(VideoCall.Event.Disconnected(false, true, null))
                }

                else -> Unit
            }
        }

        /**
         * Every callback first compares its session with vonageSession. Callbacks from a session
         * that initializeSession replaced, or that disconnect cleared, therefore emit nothing.
         */
        private val sessionListener = object : Session.SessionListener {
            override fun onConnected(session: Session) {
                SLRLog.i("VonageVideoCall", "onConnected: Connected to session: ${session.sessionId}")
                if (session != vonageSession) {
                    return
                }

                // Publishes only if init has already built a publisher. Otherwise the call only
                // receives.
                publisher?.let {
                    session.publish(it)
                }
                _events.trySend(VideoCall.Event.Connected)
            }

            override fun onDisconnected(session: Session) {
                SLRLog.i("VonageVideoCall", "onDisconnected: Disconnected from session: ${session.sessionId}")
                if (session != vonageSession) {
                    return
                }

                _events.trySend(VideoCall.Event.Disconnected(false, false, null))
            }

            override fun onStreamReceived(session: Session, stream: Stream) {
                SLRLog.i(
                    "VonageVideoCall",
                    "onStreamReceived: ${stream.streamId} in session: ${session.sessionId} name=${stream.name} data=${stream.connection.data}"
                )
                if (session != vonageSession) {
                    return
                }

                // A stream whose connection data is missing or fails to parse never reaches the
                // block and is ignored. A stream carrying the local user's id is skipped as well.
                stream.getConnectionDataId { slUserId ->
                    if (slUserId == localUserId) {
                        return@getConnectionDataId
                    }

                    // Runs for every accepted remote stream, so the device renderer and
                    // communication mode are set again each time.
                    audioDevice.initRenderer()
                    audioDevice.setCommunicationMode()

                    // A second stream from the same user replaces the first. The old subscriber is
                    // removed, emitting ContactRemoved before the new ContactAdded.
                    subscriberStreams[slUserId]?.let { subscriber ->
                        removeSubscriber(session, subscriber, slUserId)
                    }

                    val subscriber = Subscriber.Builder(context, stream).build()
                    subscriber.renderer.setStyle(
                        BaseVideoRenderer.STYLE_VIDEO_SCALE,
                        BaseVideoRenderer.STYLE_VIDEO_FILL
                    )
                    // Volume and quality are applied before subscribing, so the new subscriber
                    // starts with the call's current settings.
                    applyAudioVolume(subscriber, currentVolume)
                    applyVideoQuality(subscriber, currentQuality)
                    val hasAudio = stream.hasAudio()
                    SLRLog.i("VonageVideoCall", "onStreamReceived: slUserId $slUserId hasAudio=$hasAudio")
                    // Reports muted at once when the stream has no audio.
                    // SubscriberListener.onConnected reports the audio state again later.
                    if (!hasAudio) {
                        _events.trySend(VideoCall.Event.ContactAudioMuted(slUserId, true))
                    }
                    addSubscriber(session, subscriber, slUserId)
                }
            }

            override fun onStreamDropped(session: Session, stream: Stream) {
                SLRLog.i(
                    "VonageVideoCall",
                    "onStreamDropped: ${stream.streamId} in session: ${session.sessionId}"
                )
                if (session != vonageSession) {
                    return
                }

                stream.getConnectionDataId { slUserId ->
                    if (slUserId == localUserId) {
                        return@getConnectionDataId
                    }
                    SLRLog.i(
                        "VonageVideoCall",
                        "onStreamDropped:  subscriberStreams $subscriberStreams slUserId $slUserId"
                    )
                    // Removes the subscriber only if it belongs to this very stream. A drop of an
                    // older, replaced stream leaves the newer subscriber in place.
                    val subscriber = subscriberStreams[slUserId]
                    if (subscriber != null) {
                        if (subscriber.stream.streamId == stream.streamId) {
                            removeSubscriber(session, subscriber, slUserId)
                        }
                    }
                }
            }

            override fun onError(session: Session?, error: OpentokError?) {
                SLRLog.e(
                    "VonageVideoCall",
                    "Session error: ${error?.errorCode} ${error?.errorDomain} ${error?.message}"
                )
                // The session is nullable here, so a null session passes this check only when
                // vonageSession is also null.
                if (session != vonageSession) {
                    return
                }

                _events.trySend(VideoCall.Event.Disconnected(false, false, error?.message))
            }
        }

        /**
         * MEDIUM gives 30 fps at 480×640. Any other quality gives 15 fps at 240×320.
         */
        private fun applyVideoQuality(subscriber: Subscriber, quality: VideoQuality) {
            subscriber.setPreferredFrameRate(if (quality == VideoQuality.MEDIUM) 30f else 15f)
            val resolution = if (quality == VideoQuality.MEDIUM) {
                VideoUtils.Size(480, 640)
            } else {
                VideoUtils.Size(240, 320)
            }
            subscriber.setPreferredResolution(resolution)
        }

        private fun applyAudioVolume(subscriber: Subscriber, volume: Float) {
            // For example, 1f becomes 100.0 and 0.25f becomes 25.0. No clamping is done here.
            subscriber.audioVolume = (volume * 100).toDouble()
        }

        // Resolves the MelsaTor user id carried in the stream's connection data.
        private fun Stream.getConnectionDataId(block: (String) -> Unit) {
            // When the data is null or does not decode as ConnectionData, the block is not called.
            connection.data.parseData()?.let { block(it.slUserId) }
        }

        private fun String?.parseData(): ConnectionData? {
            if (this == null) {
                return null
            }
            // Decoding errors are caught and turned into null. The warning and stack trace are
            // printed only for non-empty text.
            return runCatching { json.decodeFromString(ConnectionData.serializer(), this) }
                .onFailure {
                    if (isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $this")
                        it.printStackTrace()
                    }
                }
                .getOrNull()
        }

        /**
         * Listeners are attached before subscribe, so every callback already knows the user id.
         * The map entry is written after subscribe, and then ContactAdded is emitted.
         */
        private fun addSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
            SLRLog.i(
                "VonageVideoCall",
                "addSubscriber ${subscriber.stream.streamId} $slUserId"
            )
            subscriber.setSubscriberListener(SubscriberListener(slUserId))
            subscriber.setVideoListener(SubscriberVideoListener(slUserId))
            subscriber.setStreamListener(SubscriberStreamListener(slUserId))
            subscriber.setAudioLevelListener(SubscriberAudioListener(slUserId))

            session.subscribe(subscriber)
            subscriberStreams[slUserId] = subscriber
            _events.trySend(VideoCall.Event.ContactAdded(slUserId))
        }

        /**
         * Mirrors addSubscriber. Listeners are detached first, so no subscriber events follow the
         * ContactRemoved.
         */
        private fun removeSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
            SLRLog.i(
                "VonageVideoCall",
                "removeSubscriber ${subscriber.stream.streamId} $slUserId"
            )
            subscriber.setSubscriberListener(null)
            subscriber.setVideoListener(null)
            subscriber.setStreamListener(null)
            subscriber.setAudioLevelListener(null)

            session.unsubscribe(subscriber)
            subscriberStreams.remove(slUserId)
            _events.trySend(VideoCall.Event.ContactRemoved(slUserId))
        }

        // Reports the most recently heard speaker while their last activity is within 800 ms.
        private fun proceedVad(userId: String) {
            // Each call stamps the speaker's time. A new loop starts only when no active job
            // exists, so at most one loop runs at a time.
            vadCache[userId] = System.currentTimeMillis()

            if (vadJob?.isActive != true) {
                vadJob?.cancel()
                vadJob = provideCoroutineScope(dispatcherProvider.default, "VonageVideoCall").launch {
                    while (isActive) {
                        // Trace: A spoke at 1000 and B at 1500, and the loop runs at 1600. B is
                        // the latest and still fresh, so B is emitted and the loop sleeps 800 ms.
                        // At 2400, B is older than 1600, so B is removed and the loop repeats at
                        // once. A is also stale and is removed. The cache is now empty, so null is
                        // emitted and the loop ends.
                        val last = vadCache.maxByOrNull { it.value }
                        if (last?.value == null || last.value < System.currentTimeMillis() - 800) {
                            if (last?.key == null || vadCache.remove(last.key) == null) {
                                _events.trySend(
                                    VideoCall.Event.ActiveSpeakerChanged(null)
                                )
                                // cancelVad also clears the cache and leaves vadJob inactive, so
                                // the next proceedVad starts a fresh loop.
                                cancelVad()
                                break
                            }
                        } else {
                            _events.trySend(
                                VideoCall.Event.ActiveSpeakerChanged(last.key)
                            )
                            delay(800L)
                        }
                    }
                }
            }
        }

        private fun cancelVad() {
            vadJob?.cancel()
            vadCache.clear()
        }

        /**
         * Read from the session on every access, so it follows changes of the logged-in user.
         */
        private val localUserId
            get() = slSession.user?.id.orEmpty()

        inner class PublisherAudioListener(val id: String) : PublisherKit.AudioLevelListener {
            override fun onAudioLevelUpdated(publisher: PublisherKit?, audioLevel: Float) {
                // The local user counts as speaking only when the level is at least 0.2, the
                // microphone is enabled and at least one remote subscriber exists.
                if (audioLevel >= 0.2f && isAudioEnabled() && subscriberStreams.isNotEmpty()) {
                    proceedVad(id)
                }
            }
        }

        inner class SubscriberAudioListener(val id: String) : SubscriberKit.AudioLevelListener {
            override fun onAudioLevelUpdated(subscriber: SubscriberKit?, audioLevel: Float) {
                // Any level of 0.2 or more marks this remote user as speaking. For example, 0.35
                // counts and 0.1 does not.
                if (audioLevel >= 0.2f) {
                    proceedVad(id)
                }
            }
        }

        inner class SubscriberListener(val id: String) : SubscriberKit.SubscriberListener {
            /**
             * Sends the audio state again from the stream when the subscriber connects. This
             * corrects the muted flag that onStreamReceived may have sent earlier.
             */
            override fun onConnected(subscriber: SubscriberKit?) {
                val hasAudio = subscriber?.stream?.hasAudio()
                SLRLog.i("VonageVideoCall", "subscriber onConnected $id hasAudio=$hasAudio")
                val stream = subscriber?.stream
                if (stream != null) {
                    _events.trySend(VideoCall.Event.ContactAudioMuted(id, !stream.hasAudio()))
                }
            }

            override fun onDisconnected(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "subscriber onDisconnected $id $subscriber")
            }

            override fun onError(subscriber: SubscriberKit?, error: OpentokError?) {
                SLRLog.i("VonageVideoCall", "subscriber onError $id $error")
            }
        }

        inner class SubscriberVideoListener(val id: String) : SubscriberKit.VideoListener {
            override fun onVideoDisabled(subscriber: SubscriberKit?, reason: String?) {
                SLRLog.i("VonageVideoCall", "onVideoDisabled $id $reason")
                _events.trySend(VideoCall.Event.VideoRemoved(id))
            }

            override fun onVideoEnabled(subscriber: SubscriberKit?, reason: String?) {
                // A missing stream counts as having video here, while onVideoDataReceived counts
                // it as not. Both can emit VideoAdded for the same user, so consumers may see it
                // repeatedly.
                val hasVideo = subscriber?.stream?.hasVideo() ?: true
                SLRLog.i("VonageVideoCall", "onVideoEnabled $id $reason $hasVideo")
                if (hasVideo) {
                    _events.trySend(VideoCall.Event.VideoAdded(id))
                }
            }

            override fun onVideoDataReceived(subscriber: SubscriberKit?) {
                val hasVideo =  subscriber?.stream?.hasVideo() == true
                SLRLog.i("VonageVideoCall", "onVideoDataReceived $id hasVideo=$hasVideo")
                if (hasVideo) {
                    _events.trySend(VideoCall.Event.VideoAdded(id))
                }
            }

            override fun onVideoDisableWarning(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onVideoDisableWarning $id")
            }

            override fun onVideoDisableWarningLifted(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onVideoDisableWarningLifted $id")
            }
        }

        inner class SubscriberStreamListener(val id: String) :
            SubscriberKit.StreamListener {
            override fun onReconnected(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onReconnected $id")
            }

            override fun onDisconnected(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onDisconnected $id")
            }

            /**
             * A remote audio change is reported as ContactAudioMuted: true when audio is disabled,
             * false when it is enabled.
             */
            override fun onAudioDisabled(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onAudioDisabled $id")
                _events.trySend(VideoCall.Event.ContactAudioMuted(id, true))
            }

            override fun onAudioEnabled(subscriber: SubscriberKit?) {
                SLRLog.i("VonageVideoCall", "onAudioEnabled $id")
                _events.trySend(VideoCall.Event.ContactAudioMuted(id, false))
            }
        }
    }

    /**
     * Registers the call so that disconnectCalls can reach it. It stays in the list until release.
     */
    override fun create(): VideoCall =
        VonageVideoCall().also { videoCalls += it }
            .also {
                SLRLog.i(
                    "VonageVideoCall",
                    "create $it"
                )
            }

    /**
     * Disconnects with release semantics first, which drops the publisher and resets volume and
     * quality, and then stops tracking the call.
     */
    override fun release(call: VideoCall) {
        call.disconnect(isReleased = true)
        videoCalls.remove(call)
        SLRLog.i(
            "VonageVideoCall",
            "release $call"
        )
    }

    // Retries once after a short delay when the token service is unavailable.
    private suspend fun tryConnect(topicId: String): VideoCall.ConnectAttempt =
        withContext(dispatcherProvider.io) {
            // Runs on the IO dispatcher. Only an UNAVAILABLE status on the first attempt leads to
            // one retry after 2 s. Any other error goes straight to a Failure, and the retry's
            // result is final.
            val firstAttempt = generate(topicId)
            firstAttempt.getOrNull()?.let { response ->
                return@withContext VideoCall.ConnectAttempt.Success(
                    response.apiKey,
                    response.sessionId,
                    response.token,
                )
            }
            val error = firstAttempt.exceptionOrNull()

            if (error == null || error.status?.code != Status.Code.UNAVAILABLE) {
                return@withContext error.connectAttemptFailure()
            }

            delay(2_000)

            return@withContext generate(topicId).fold(onSuccess = {
                VideoCall.ConnectAttempt.Success(
                    it.apiKey,
                    it.sessionId,
                    it.token,
                )
            }, onFailure = {
                it.connectAttemptFailure()
            })
        }

    /**
     * Wraps the RPC so that an exception becomes a failed Result and is logged. tryConnect then
     * reads the status and trailers from that exception.
     */
    private suspend fun generate(topicId: String) =
        runCatching {
            grpcService.managedChannel.unaryRpc(
                VonageProviderGrpc.getGenerateMethod(),
                GenerateRequest.newBuilder()
                    .setTopicId(topicId)
                    .build(),
            )
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }

    /**
     * Returns the default message and isWpFull false unless the throwable carries gRPC trailers.
     * In that case, the message comes from toErrorMessage, and a "code" trailer equal to 5 sets
     * isWpFull. For example, "5" gives true, while "3" or no trailer gives false.
     */
    private fun Throwable?.connectAttemptFailure(): VideoCall.ConnectAttempt.Failure {
        var isWpFull = false
        var error = "Unknown error during requesting token"
        val trailers = this?.trailers
        if (this != null && trailers != null) {
            error = toErrorMessage()
            val codeMetadata = trailers[Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)]
            isWpFull = codeMetadata?.toInt() == 5
        }
        return VideoCall.ConnectAttempt.Failure(
            isWpFull = isWpFull,
            error = error,
        )
    }

    /**
     * Copy-on-write, so forEach in disconnectCalls iterates a snapshot while calls are created or
     * released.
     */
    private val videoCalls: MutableList<VonageVideoCall> = CopyOnWriteArrayList()

    /**
     * With no exception given, every tracked call is forced down. Calls stay in the list
     * afterwards; only release removes them.
     */
    private fun disconnectCalls(except: VonageVideoCall? = null) {
        SLRLog.i("VonageVideoCall", "disconnectCalls $videoCalls $except")
        videoCalls.forEach {
            if (it != except) {
                it.forceDisconnect()
            }
        }
    }

    init {
        // Collects the login state for the provider's whole lifetime on the default dispatcher.
        // Each false value force-disconnects every tracked call.
        provideCoroutineScope(dispatcherProvider.default, "VonageVideoCall").launch {
            slSession.userLoggedInListener.collect { isLoggedIn ->
                if (!isLoggedIn) {
                    disconnectCalls()
                }
            }
        }
    }
}
