/*
 * Runs video watch-party sessions on the OpenTok Android SDK behind SLRWatchPartySessionManager,
 * which MelsaTor exposes once initSdk has run. The manager keeps every created session in a list
 * and force-disconnects them on logout, or when another session starts connecting. In each
 * session, init builds the local publisher and connect fetches credentials from the plugin before
 * opening an OpenTok Session. The session listener subscribes to remote streams, keyed by the user
 * id resolved from connection data. All callbacks push events into one unlimited channel read as a
 * Flow, and audio-level callbacks feed a voice-activity loop that reports the active speaker.
 */
package io.melsator.sdk.watchparty

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View

import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseVideoRenderer.STYLE_VIDEO_FILL
import com.opentok.android.BaseVideoRenderer.STYLE_VIDEO_SCALE
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.opentok.android.VideoUtils
import com.opentok.android.buildTextureVideoRenderer

import io.melsator.sdk.SLRLogListener.Level
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySession.VideoQuality
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.SLRWatchPartySessionPlugin
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import io.melsator.sdk.MelsaTor

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The constructor is private, so the only instance comes from initSdk in the companion, which
 * stores it on MelsaTor.
 */
internal class MelsaTorWatchParty private constructor(
    private val context: Context,
    private val plugin: SLRWatchPartySessionPlugin,
) : SLRWatchPartySessionManager {

    /**
     * Holds each session from create until release; disconnectSessions walks this list, so a
     * released session is no longer touched by logout or by another session's connect.
     */
    private val sessions: MutableList<VonageWatchPartySession> = mutableListOf()

    /**
     * The init block touches this first, so the plugin scope is resolved as soon as the manager is
     * built; the logout collector and every voice-activity loop run in it.
     */
    private val scope by lazy { plugin.provideCoroutineScope(TAG) }

    /**
     * One audio device is shared by all sessions of this manager; startPublisher installs it as
     * the global OpenTok device only when no device is set yet, and its log callback forwards to
     * the plugin.
     */
    private val audioDevice by lazy {
        AdvancedAudioDevice(context) { level, tag, message ->
            plugin.log(level, tag, message)
        }
    }

    init {
        // clear all sessions on user logout
        scope.launch {
            // Each false value from the plugin tears down every session, but the sessions stay in
            // the list until release is called for them.
            plugin.isUserLoggedIn().collect { value ->
                if (value.not()) {
                    disconnectSessions()
                }
            }
        }
    }

    /**
     * With a session passed, as connect does with itself, every other session is
     * force-disconnected; with the default null, all of them are, and each one that still held an
     * OpenTok session emits a Disconnected event.
     */
    private fun disconnectSessions(sessionToIgnore: VonageWatchPartySession? = null) {
        plugin.log(Level.INFO, TAG, "disconnectSessions $sessions $sessionToIgnore")
        for (session in sessions) {
            if (session != sessionToIgnore) {
                session.forceDisconnect()
            }
        }
    }

    /**
     * The new session has no OpenTok session or publisher yet; callers run init and connect on it
     * afterwards.
     */
    override fun create(): SLRWatchPartySession {
        val session = VonageWatchPartySession()
        sessions.add(session)
        plugin.log(Level.INFO, TAG, "create $session")
        return session
    }

    /**
     * Disconnects with isReleased = true, which drops the publisher and resets volume and quality,
     * before the session leaves the list.
     */
    override fun release(session: SLRWatchPartySession) {
        session.disconnect(true)
        sessions.remove(session)
        plugin.log(Level.INFO, TAG, "release $session")
    }

    /**
     * Only forwards the deeplink intent and notification text to the foreground service; no
     * session state changes here.
     */
    override fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String) {
        plugin.log(Level.INFO, TAG, "startService")
        MelsaTorWatchPartyService.start(context, deeplinkIntent, notificationChannel, notificationMessage)
    }

    override fun stopService() {
        plugin.log(Level.INFO, TAG, "stopService")
        MelsaTorWatchPartyService.stop(context)
    }

    /**
     * Each session owns its own publisher, subscribers, event channel and voice-activity state,
     * and shares the manager's context, plugin, scope and audio device as an inner class.
     */
    private inner class VonageWatchPartySession: SLRWatchPartySession {

        /**
         * Keyed by the MelsaTor user id taken from the connection data, not by stream id.
         */
        private val subscriberStreams = ConcurrentHashMap<String, Subscriber>()

        /**
         * Unlimited capacity means trySend from SDK callbacks never fails for lack of room;
         * receiveAsFlow hands each event to a single collector, so several collectors split the
         * stream between them.
         */
        private val _events = Channel<SLRWatchPartySession.Event>(Channel.UNLIMITED)

        override val events: Flow<SLRWatchPartySession.Event> = _events.receiveAsFlow()

        /**
         * Replaced on every startPublisher; it is set to null only by stopPublisher when the
         * session is released.
         */
        private var publisher: Publisher? = null

        /**
         * The send flags outlive the publisher object, so a rebuilt publisher gets the camera and
         * microphone state the user last chose.
         */
        private val isSendVideoEnabled = AtomicBoolean(true)
        private val isSendAudioEnabled = AtomicBoolean(true)

        /**
         * Volume and quality are applied to each new subscriber in onStreamReceived; a released
         * disconnect resets them to 1f and MEDIUM.
         */
        private var currentVolume = 1f
        private var currentQuality = VideoQuality.MEDIUM

        /**
         * Maps user id to the wall-clock millisecond at which that user's audio level last reached
         * VAD_VOLUME.
         */
        private val vadCache = ConcurrentHashMap<String, Long>()

        /**
         * At most one voice-activity loop runs at a time; proceedVad starts it and cancelVad stops
         * it.
         */
        private var vadJob: Job? = null

        /**
         * Set only by initializeSession and cleared by disconnect; listener callbacks compare
         * their session against it to drop events from any other session object.
         */
        private var vonageSession: Session? = null

        /**
         * Read lazily by the session options and when the publisher is built, so init has to set
         * it before connect and startPublisher for it to take effect.
         */
        private var isSurfaceViewEnabled = false

        /**
         * Compared with remote user ids to skip the local user's own stream and to pick the
         * publisher view in the renderer.
         */
        private val localUserId: String get() = plugin.userId ?: ""

        /**
         * The session is stored and its listeners set before connect, so onConnected passes the
         * identity check and no early callback is missed.
         */
        private fun initializeSession(apiKey: String, sessionId: String, token: String) {
            plugin.log(Level.INFO, TAG, "initializeSession audioDevice=${AudioDeviceManager.getAudioDevice()} apiKey=$apiKey sessionId=$sessionId")
            val session = Session.Builder(context, apiKey, sessionId)
                .sessionOptions(object : Session.SessionOptions() {
                    // Texture views are used exactly when surface views were not requested in
                    // init.
                    override fun useTextureViews(): Boolean = !isSurfaceViewEnabled
                })
                .build()
            vonageSession = session
            session.setSessionListener(sessionListener)
            session.setSignalListener(signalListener)
            session.connect(token)
        }

        /**
         * Can run before or after the connection is up: when connected it publishes at once,
         * otherwise onConnected publishes the stored publisher later.
         */
        private fun startPublisher() {
            plugin.log(Level.INFO, TAG, "startPublisher audioDevice=${AudioDeviceManager.getAudioDevice()}")

            // The audio device is global to OpenTok, so an already installed device is kept rather
            // than replaced.
            if (AudioDeviceManager.getAudioDevice() == null) {
                AudioDeviceManager.setAudioDevice(audioDevice)
            }

            // The old publisher is unpublished and detached so its late callbacks cannot emit
            // events or feed voice activity once it is replaced.
            publisher?.let { old ->
                vonageSession?.unpublish(old)
                old.setPublisherListener(null)
                old.setAudioLevelListener(null)
            }

            publisher = Publisher.Builder(context)
                .apply {
                    if (!isSurfaceViewEnabled) {
                        // Without this call the builder's default renderer is used, which is the
                        // surface-view case.
                        renderer(buildTextureVideoRenderer(context))
                    }
                }
                .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                .resolution(Publisher.CameraCaptureResolution.MEDIUM)
                .build().apply {
                    setPublisherListener(publisherListener)
                    renderer.setStyle(STYLE_VIDEO_SCALE, STYLE_VIDEO_FILL)
                    // Restores the remembered send flags, so toggles made before a rebuild still
                    // hold.
                    setPublishVideo(isSendVideoEnabled.get())
                    setPublishAudio(isSendAudioEnabled.get())
                    // Initialized is emitted on every publisher build, but only while
                    // plugin.userTinodeId is non-null.
                    if (plugin.userTinodeId != null) {
                        _events.trySend(SLRWatchPartySession.Event.Initialized)
                    }
                    // Local voice activity is tracked only when the plugin knows the user id;
                    // otherwise no audio-level listener is attached.
                    plugin.userId?.let { userId ->
                        setAudioLevelListener(PublisherAudioListener(userId))
                    }
                }
            // A non-null connection is the same test isConnected uses, so an unconnected session
            // never gets a publish call here.
            vonageSession?.takeIf { it.connection != null }?.let { session ->
                publisher?.let { session.publish(it) }
            }
        }

        /**
         * Always unpublishes; with isReleased it also pauses the session first and drops the
         * publisher, whereas without it the publisher is kept and the next onConnected publishes
         * it again.
         */
        private fun stopPublisher(
            isReleased: Boolean,
            session: Session?,
        ) {
            plugin.log(Level.INFO, TAG, "stopPublisher: isReleased=$isReleased")
            publisher?.apply {
                if (isReleased) {
                    session?.onPause()
                }
                session?.unpublish(this)
                if (isReleased) {
                    setPublisherListener(null)
                    publisher = null
                }
            }
        }

        /**
         * The block runs only when the plugin can map the stream's connection data to a user id,
         * so streams without such an id are ignored by both stream callbacks.
         */
        private fun getConnectionDataId(
            stream: Stream,
            block: (String) -> Unit,
        ) {
            plugin.getConnectedUserId(stream.connection.data)?.let { slUserId ->
                block(slUserId)
            }
        }


        /**
         * On connect it reports the contact's audio state from stream.hasAudio, so the UI matches
         * streams that join already muted.
         */
        inner class SubscriberListener(val id: String) : SubscriberKit.SubscriberListener {
            override fun onConnected(p0: SubscriberKit?) {
                val hasAudio = p0?.stream?.hasAudio()
                plugin.log(Level.INFO, TAG, "subscriber onConnected $id hasAudio=$hasAudio")
                p0?.stream?.let { stream ->
                    _events.trySend(
                        SLRWatchPartySession.Event.ContactAudioMuted(
                            contactId = id,
                            isMuted = stream.hasAudio().not(),
                        )
                    )
                }
            }

            override fun onDisconnected(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "subscriber onDisconnected $id $p0")
            }

            override fun onError(p0: SubscriberKit?, p1: OpentokError?) {
                plugin.log(Level.ERROR, TAG, "subscriber onError $id $p1")
            }
        }

        /**
         * Turns subscriber video changes into VideoRemoved and VideoAdded events; VideoAdded may
         * come from both onVideoEnabled and onVideoDataReceived for one contact, so consumers see
         * it more than once.
         */
        inner class SubscriberVideoListener(val id: String): SubscriberKit.VideoListener {
            override fun onVideoDisabled(p0: SubscriberKit?, p1: String?) {
                plugin.log(Level.INFO, TAG, "onVideoDisabled $id $p1")
                _events.trySend(
                    SLRWatchPartySession.Event.VideoRemoved(
                        contactId = id,
                    )
                )
            }

            override fun onVideoEnabled(p0: SubscriberKit?, p1: String?) {
                // An unknown stream counts as having video here, unlike onVideoDataReceived, which
                // needs an explicit true.
                val hasVideo = p0?.stream?.hasVideo() ?: true
                plugin.log(Level.INFO, TAG, "onVideoEnabled $id $p1 $hasVideo")
                if (hasVideo) {
                    _events.trySend(
                        SLRWatchPartySession.Event.VideoAdded(
                            contactId = id,
                        )
                    )
                }
            }

            override fun onVideoDisableWarning(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onVideoDisableWarning $id")
            }

            override fun onVideoDisableWarningLifted(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onVideoDisableWarningLifted $id")
            }

            override fun onVideoDataReceived(p0: SubscriberKit?) {
                val hasVideo = p0?.stream?.hasVideo() == true
                plugin.log(Level.INFO, TAG, "onVideoDataReceived $id hasVideo=$hasVideo")
                if (hasVideo) {
                    _events.trySend(
                        SLRWatchPartySession.Event.VideoAdded(
                            contactId = id,
                        )
                    )
                }
            }
        }

        /**
         * Only the audio callbacks produce events, as ContactAudioMuted true or false; reconnect
         * and disconnect are only logged.
         */
        inner class SubscriberStreamListener(val id: String): SubscriberKit.StreamListener {
            override fun onReconnected(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onReconnected $id")
            }

            override fun onDisconnected(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onDisconnected $id")
            }

            override fun onAudioDisabled(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onAudioDisabled $id")
                _events.trySend(
                    SLRWatchPartySession.Event.ContactAudioMuted(
                        contactId = id,
                        isMuted = true,
                    )
                )
            }

            override fun onAudioEnabled(p0: SubscriberKit?) {
                plugin.log(Level.INFO, TAG, "onAudioEnabled $id")
                _events.trySend(
                    SLRWatchPartySession.Event.ContactAudioMuted(
                        contactId = id,
                        isMuted = false,
                    )
                )
            }
        }

        /**
         * Records the speaker and starts the loop if none runs. Each pass takes the newest entry:
         * if it is fresher than VAD_DELAY it is reported and the loop sleeps VAD_DELAY; if stale
         * it is removed and the next entry is tried at once. An empty map emits null and ends the
         * loop. Example: A last speaks at t=0 and the loop runs at t=0, 800 and 1600. At 800, 0 <
         * 0 is false, so A is reported again. At 1600, 0 < 800 removes A, and the next pass finds
         * the map empty and emits null.
         */
        private fun proceedVad(userId: String) {
            vadCache.put(userId, System.currentTimeMillis())
            if (vadJob?.isActive == true) {
                return
            }
            vadJob?.cancel()
            vadJob = scope.launch {
                while (isActive) {
                    val entry = vadCache.maxByOrNull { it.value }
                    if (entry == null || entry.value < System.currentTimeMillis() - VAD_DELAY) {
                        // A failed remove means the entry vanished meanwhile, for example through
                        // cancelVad, and that is handled like an empty map.
                        if (entry == null || vadCache.remove(entry.key) == null) {
                            _events.trySend(SLRWatchPartySession.Event.ActiveSpeakerChanged(null))
                            // Cancels the loop's own job; the while check then ends it, and the
                            // cleared map lets the next proceedVad start a fresh loop.
                            cancelVad()
                        }
                    } else {
                        _events.trySend(SLRWatchPartySession.Event.ActiveSpeakerChanged(entry.key))
                        delay(VAD_DELAY)
                    }
                }
            }
        }

        /**
         * The local user counts as speaking only at or above VAD_VOLUME, with the microphone on
         * and at least one remote subscriber present, so a user alone in the party is never
         * reported.
         */
        inner class PublisherAudioListener(val id: String): PublisherKit.AudioLevelListener {
            override fun onAudioLevelUpdated(p0: PublisherKit?, p1: Float) {
                if (p1 < VAD_VOLUME) return
                if (!isAudioEnabled()) return
                if (subscriberStreams.isEmpty()) return
                proceedVad(id)
            }
        }

        /**
         * Remote users need only reach the threshold; their mute state is not checked here.
         */
        inner class SubscriberAudioListener(val id: String): SubscriberKit.AudioLevelListener {
            override fun onAudioLevelUpdated(p0: SubscriberKit?, p1: Float) {
                if (p1 < VAD_VOLUME) return
                proceedVad(id)
            }
        }

        /**
         * Clearing the map as well makes the next proceedVad start from an empty state; when
         * called from disconnect, no ActiveSpeakerChanged(null) is emitted.
         */
        private fun cancelVad() {
            vadJob?.cancel()
            vadCache.clear()
        }

        private val sessionListener = object : Session.SessionListener {

            // Listeners are attached before subscribe so no early callback is lost, and the map
            // entry is written before ContactAdded goes out.
            private fun addSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
                plugin.log(Level.INFO, TAG, "addSubscriber ${subscriber.stream.streamId} $slUserId")
                subscriber.setSubscriberListener(SubscriberListener(slUserId))
                subscriber.setVideoListener(SubscriberVideoListener(slUserId))
                subscriber.setStreamListener(SubscriberStreamListener(slUserId))
                subscriber.setAudioLevelListener(SubscriberAudioListener(slUserId))
                session.subscribe(subscriber)
                subscriberStreams[slUserId] = subscriber
                _events.trySend(SLRWatchPartySession.Event.ContactAdded(slUserId))
            }

            // Listeners are detached before unsubscribe so the removed subscriber emits nothing
            // after ContactRemoved.
            private fun removeSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
                plugin.log(Level.INFO, TAG, "removeSubscriber ${subscriber.stream.streamId} $slUserId")
                subscriber.setSubscriberListener(null)
                subscriber.setVideoListener(null)
                subscriber.setStreamListener(null)
                subscriber.setAudioLevelListener(null)
                session.unsubscribe(subscriber)
                subscriberStreams.remove(slUserId)
                _events.trySend(SLRWatchPartySession.Event.ContactRemoved(slUserId))
            }

            // Publishes only if init already built a publisher; if init comes later,
            // startPublisher sees the connection and publishes itself.
            override fun onConnected(session: Session) {
                plugin.log(Level.INFO, TAG, "onConnected: Connected to session: ${session.sessionId}")
                if (session != vonageSession) return
                publisher?.let { session.publish(it) }
                _events.trySend(SLRWatchPartySession.Event.Connected)
            }

            // disconnect clears this listener before it closes the session, so only a drop the
            // session did not ask for reaches the Disconnected event.
            override fun onDisconnected(session: Session) {
                plugin.log(Level.INFO, TAG, "onDisconnected: Disconnected from session: ${session.sessionId}")
                if (session != vonageSession) return
                _events.trySend(
                    SLRWatchPartySession.Event.Disconnected(
                        fromAnotherDevice = false,
                        fromAnotherProfile = false,
                        message = null,
                    )
                )
            }

            // Own streams are skipped. The audio device is prepared, and any subscriber already
            // held for the same user is removed first. Example: user U on stream s1 publishes s2,
            // which yields ContactRemoved(U), then ContactMuted if s2 lacks audio, then
            // ContactAdded(U).
            override fun onStreamReceived(session: Session, stream: Stream) {
                plugin.log(Level.INFO, TAG, "onStreamReceived: ${stream.streamId} in session: ${session.sessionId} name=${stream.name} data=${stream.connection.data}")
                if (session != vonageSession) return
                getConnectionDataId(stream) { slUserId ->
                    if (slUserId == localUserId) {
                        return@getConnectionDataId
                    }
                    audioDevice.initRenderer()
                    audioDevice.setCommunicationMode()
                    subscriberStreams[slUserId]?.let { subscriber ->
                        removeSubscriber(session, subscriber, slUserId)
                    }
                    val subscriber = Subscriber.Builder(context, stream).build()
                    subscriber.renderer.setStyle(STYLE_VIDEO_SCALE, STYLE_VIDEO_FILL)
                    applyAudioVolume(subscriber, currentVolume)
                    applyVideoQuality(subscriber, currentQuality)
                    val hasAudio = stream.hasAudio()
                    plugin.log(Level.INFO, TAG, "onStreamReceived: slUserId $slUserId hasAudio=$hasAudio")
                    if (hasAudio.not()) {
                        _events.trySend(
                            SLRWatchPartySession.Event.ContactAudioMuted(
                                contactId = slUserId,
                                isMuted = true,
                            )
                        )
                    }
                    addSubscriber(session, subscriber, slUserId)
                }
            }

            // A stream is removed only when the stored subscriber still belongs to it, so dropping
            // s1 after s2 replaced it keeps s2's subscriber.
            override fun onStreamDropped(session: Session, stream: Stream) {
                plugin.log(Level.INFO, TAG, "onStreamDropped: ${stream.streamId} in session: ${session.sessionId}")
                if (session != vonageSession) return
                getConnectionDataId(stream) { slUserId ->
                    if (slUserId == localUserId) {
                        return@getConnectionDataId
                    }
                    plugin.log(Level.INFO, TAG, "onStreamDropped:  subscriberStreams $subscriberStreams slUserId $slUserId")
                    subscriberStreams[slUserId]?.let { subscriber ->
                        if (subscriber.stream.streamId == stream.streamId) {
                            removeSubscriber(session, subscriber, slUserId)
                        }
                    }
                }
            }

            // Only emits Disconnected with the SDK message; the session is not torn down, and the
            // event consumer decides what follows.
            override fun onError(session: Session?, error: OpentokError?) {
                plugin.log(Level.ERROR, TAG, "Session error: ${error?.errorCode} ${error?.errorDomain} ${error?.message}")
                if (session != vonageSession) return
                _events.trySend(
                    SLRWatchPartySession.Event.Disconnected(
                        fromAnotherDevice = false,
                        fromAnotherProfile = false,
                        message = error?.message,
                    )
                )
            }
        }

        /**
         * Stream creation and destruction are only logged; a publisher error is reported as a
         * disconnect, but only while a session exists.
         */
        private val publisherListener = object : PublisherKit.PublisherListener {

            override fun onStreamCreated(p0: PublisherKit, p1: Stream) {
                plugin.log(Level.INFO, TAG, "onStreamCreated: Publisher Stream Created. Own stream ${p1.streamId}")
            }

            override fun onStreamDestroyed(p0: PublisherKit, p1: Stream) {
                plugin.log(Level.INFO, TAG, "onStreamDestroyed: Publisher Stream Destroyed. Own stream ${p1.streamId}")
            }

            override fun onError(p0: PublisherKit, p1: OpentokError) {
                plugin.log(Level.ERROR, TAG, "PublisherKit onError: ${p1.errorCode} ${p1.errorDomain} ${p1.message}")
                if (vonageSession != null) {
                    _events.trySend(
                        SLRWatchPartySession.Event.Disconnected(
                            fromAnotherDevice = false,
                            fromAnotherProfile = false,
                            message = p1.message,
                        )
                    )
                }
            }
        }

        /**
         * The plugin decides from the signal type and data whether the user joined elsewhere; the
         * event sets fromAnotherProfile, not fromAnotherDevice, and the session stays open.
         */
        private val signalListener = Session.SignalListener { session, type, data, connection ->
            plugin.log(Level.INFO, TAG, "onSignalReceived session=${session?.sessionId} type=$type data=$data")
            if (plugin.isUserConnectedFromAnotherDevice(type, data)) {
                _events.trySend(
                    SLRWatchPartySession.Event.Disconnected(
                        fromAnotherDevice = false,
                        fromAnotherProfile = true,
                        message = null,
                    )
                )
            }
        }

        /**
         * The session counts as connected once the SDK has assigned a connection id to the local
         * connection.
         */
        override fun isConnected(): Boolean {
            val connectionId = vonageSession?.connection?.connectionId
            val isConnected = connectionId != null
            plugin.log(Level.INFO, TAG, "connectionId=$connectionId isConnected=$isConnected")
            return isConnected
        }

        /**
         * Every other session is force-disconnected before the plugin is asked for credentials. On
         * success the OpenTok connect only starts, and Connected arrives later through
         * onConnected. On failure or any other result, the attempt is just logged and returned to
         * the caller.
         */
        override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt {
            disconnectSessions(this)
            plugin.log(Level.INFO, TAG, "requestToken $topicId")
            val connectAttempt = plugin.connect(topicId)
            if (connectAttempt is SLRWatchPartySession.ConnectAttempt.Success) {
                plugin.log(Level.INFO, TAG, "tryConnect success: apiKey=${connectAttempt.apiKey} sessionId=${connectAttempt.sessionId}")
                initializeSession(
                    apiKey = connectAttempt.apiKey,
                    sessionId = connectAttempt.sessionId,
                    token = connectAttempt.sessionToken,
                )
            } else if (connectAttempt is SLRWatchPartySession.ConnectAttempt.Failure) {
                plugin.log(Level.INFO, TAG, "tryConnect failure: isWpFull=${connectAttempt.isWpFull} error=${connectAttempt.error}")
            }
            return connectAttempt
        }

        /**
         * Audio sending is always switched back on and quality reset to MEDIUM; volume keeps its
         * value, and the publisher is rebuilt with these settings.
         */
        override fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean) {
            plugin.log(Level.INFO, TAG, "init isVideoEnabled=$isVideoEnabled isSurfaceViewEnabled=$isSurfaceViewEnabled")
            isSendVideoEnabled.set(isVideoEnabled)
            isSendAudioEnabled.set(true)
            this.isSurfaceViewEnabled = isSurfaceViewEnabled
            currentQuality = VideoQuality.MEDIUM
            startPublisher()
        }

        /**
         * Listeners are removed first, so the teardown triggers no Disconnected or stream events.
         * Subscribers are dropped without ContactRemoved events, the renderer is destroyed and
         * voice activity stopped. Without a session only the publisher is handled.
         */
        override fun disconnect(isReleased: Boolean) {
            plugin.log(Level.INFO, TAG, "disconnect: ${vonageSession?.connection?.connectionId} isReleased=$isReleased")
            val session = vonageSession
            if (session != null) {
                session.setSessionListener(null)
                session.setSignalListener(null)
                stopPublisher(isReleased, session)
                subscriberStreams.values.forEach { session.unsubscribe(it) }
                subscriberStreams.clear()
                session.disconnect()
                if (isReleased) {
                    currentVolume = 1f
                    currentQuality = VideoQuality.MEDIUM
                }
                vonageSession = null
                audioDevice.destroyRenderer()
                cancelVad()
            } else {
                stopPublisher(isReleased, null)
            }
        }

        /**
         * Always performs a full released disconnect, but emits Disconnected with
         * fromAnotherDevice only when a session was open, so idle sessions stay silent on logout.
         */
        internal fun forceDisconnect() {
            plugin.log(Level.INFO, TAG, "forceDisconnect: ${vonageSession?.connection?.connectionId}")
            val connected = vonageSession != null
            disconnect(true)
            if (connected) {
                _events.trySend(
                    SLRWatchPartySession.Event.Disconnected(
                        fromAnotherDevice = true,
                        fromAnotherProfile = false,
                        message = null,
                    )
                )
            }
        }

        /**
         * Does nothing, and does not call onChange, when init has not built a publisher; otherwise
         * it flips the remembered flag and passes the new state to onChange.
         */
        override fun toggleCamera(onChange: (Boolean) -> Unit) {
            val publisher = publisher ?: return
            val isEnabled = isSendVideoEnabled.get().not()
            isSendVideoEnabled.set(isEnabled)
            publisher.setPublishVideo(isEnabled)
            plugin.log(Level.INFO, TAG, "toggleCamera: publishVideo=$isEnabled")
            onChange.invoke(isEnabled)
        }

        override fun isVideoEnabled(): Boolean {
            return isSendVideoEnabled.get()
        }

        /**
         * Same contract as toggleCamera, for the audio flag; turning audio off also stops local
         * voice activity, because PublisherAudioListener checks this flag.
         */
        override fun toggleMicrophone(onChange: (Boolean) -> Unit) {
            val publisher = publisher ?: return
            val isEnabled = isSendAudioEnabled.get().not()
            isSendAudioEnabled.set(isEnabled)
            publisher.setPublishAudio(isEnabled)
            plugin.log(Level.INFO, TAG, "toggleMicrophone: publishAudio=$isEnabled")
            onChange.invoke(isEnabled)
        }

        override fun isAudioEnabled(): Boolean {
            return isSendAudioEnabled.get()
        }

        /**
         * Only a real change is applied to the current subscribers; later subscribers get
         * currentQuality in onStreamReceived.
         */
        override fun setVideoQuality(quality: VideoQuality) {
            plugin.log(Level.INFO, TAG, "setVideoQuality: current=$currentQuality new=$quality")
            if (currentQuality != quality) {
                currentQuality = quality
                for (sub in subscriberStreams.values) {
                    applyVideoQuality(sub, quality)
                }
            }
        }

        /**
         * The float is compared exactly; a new value is scaled by applyAudioVolume, so 0.5 becomes
         * 50.0 on each subscriber.
         */
        override fun setAudioVolume(volume: Float) {
            plugin.log(Level.INFO, TAG, "setAudioVolume: volume=$volume")
            if (currentVolume == volume) return
            currentVolume = volume
            for (sub in subscriberStreams.values) {
                applyAudioVolume(sub, volume)
            }
        }

        /**
         * Without a session this does nothing; otherwise visibility maps to session resume or
         * pause.
         */
        override fun setForegroundChanged(isVisible: Boolean) {
            plugin.log(Level.INFO, TAG, "setForeground: $isVisible")

            vonageSession?.let { session ->
                if (isVisible) {
                    session.onResume()
                } else {
                    session.onPause()
                    // keep the audio device running while the session is paused
                    AudioDeviceManager.getAudioDevice()?.onResume()
                }
            }
        }

        /**
         * MEDIUM asks for 30 fps at 480x640, and every other quality for 15 fps at 240x320; these
         * are preferences sent to the SDK.
         */
        private fun applyVideoQuality(subscriber: Subscriber, quality: VideoQuality) {
            subscriber.setPreferredFrameRate(if (quality == VideoQuality.MEDIUM) 30f else 15f)
            subscriber.setPreferredResolution(if (quality == VideoQuality.MEDIUM) VideoUtils.Size(480, 640) else VideoUtils.Size(240, 320))
        }

        /**
         * The volume is scaled by 100, so the default 1f becomes 100.0.
         */
        private fun applyAudioVolume(subscriber: Subscriber, volume: Float) {
            subscriber.setAudioVolume((volume * 100).toDouble())
        }

        /**
         * The renderer looks up its view at show time and does not track later changes, so after a
         * subscriber is replaced the caller has to call show again to get the new view.
         */
        override fun create(context: Context): SLRWatchPartyVideoRenderer {
            return object : SLRWatchPartyVideoRenderer {

                var _view: View? = null

                override val view: View?
                    get() = _view

                override fun isSurfaceViewEnabled(): Boolean {
                    return this@VonageWatchPartySession.isSurfaceViewEnabled
                }

                override fun show(userId: String) {
                    val isLocal = (userId == localUserId)
                    _view = if (isLocal) {
                        publisher?.view
                    } else {
                        // A remote user with no current subscriber leaves the view null.
                        subscriberStreams[userId]?.view
                    }
                    plugin.log(Level.INFO, TAG, "show userId=$userId isLocal=$isLocal ${_view}")
                }

                override fun hide() {
                    plugin.log(Level.INFO, TAG, "hide")
                    _view = null
                }
            }
        }

    }

    companion object {

        /**
         * Used as the log tag and as the name passed to the plugin when the coroutine scope is
         * created.
         */
        private const val TAG = "WatchPartySessionManager"

        /**
         * Audio levels below this value are ignored by both audio-level listeners.
         */
        private const val VAD_VOLUME = 0.2f
        /**
         * Serves both as the window after which a speaker is considered silent and as the pause
         * between loop passes.
         */
        private const val VAD_DELAY = 800L

        /**
         * Each qualifying call builds a new manager, with its own logout collector, and stores it
         * on MelsaTor.
         */
        fun initSdk(context: Context) {
            MelsaTor.run {
                // The manager is created only once MelsaTor is initialized and on API 23 or
                // later; otherwise it is left unset.
                if (isInitialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val plugin = watchPartySessionPlugin
                    watchPartySessionManager = MelsaTorWatchParty(context, plugin)
                }
            }
        }
    }
}
