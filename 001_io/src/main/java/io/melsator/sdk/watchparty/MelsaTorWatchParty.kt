/*
 * Provides the watch-party session manager backed by the OpenTok Android SDK, which initSdk
 * installs into MelsaTor. Each session from create() asks the plugin for credentials in connect(),
 * builds an OpenTok Session, publishes the local camera and microphone through a Publisher built
 * by init(), and subscribes to one remote stream per user id. The user id is read from each
 * stream's connection data. Every state change goes out as an event on the session's unbounded
 * channel. The manager keeps every created session in a shared list. Connecting one session
 * force-disconnects the others, and a logout force-disconnects them all.
 */
package io.melsator.sdk.watchparty

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.annotation.MainThread
import androidx.annotation.RequiresApi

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

import io.melsator.sdk.SLRLogListener
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.SLRWatchPartySessionPlugin
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import io.melsator.sdk.MelsaTor

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Annotated for API 23 and up; initSdk refuses to build the manager on older devices.
 */
@RequiresApi(Build.VERSION_CODES.M)
class MelsaTorWatchParty private constructor(
    private val context: Context,
    private val plugin: SLRWatchPartySessionPlugin,
) : SLRWatchPartySessionManager {

    companion object {
        private const val TAG = "WatchPartySessionManager"

        /**
         * An audio level at or above this threshold counts as speech, for remote subscribers and
         * for the local publisher alike.
         */
        private const val VAD_VOLUME = 0.2F
        /**
         * Milliseconds a speaker stays active after their last loud sample. It is also the pause
         * between repeated ActiveSpeakerChanged events.
         */
        private const val VAD_DELAY: Long = 800

        /**
         * Does nothing until MelsaTor reports it is initialized. The manager's constructor starts
         * the logout watcher, so calling this twice builds and installs a second manager.
         */
        fun initSdk(context: Context) {
            // This is a no-op until MelsaTor is initialised, and below API 23 no manager is
            // installed.
            if (!MelsaTor.isInitialized() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

            val plugin = MelsaTor.getWatchPartySessionPlugin()
            MelsaTor.setWatchPartySessionManager(MelsaTorWatchParty(context, plugin))
        }
    }

    /**
     * Holds every session from create() until release(). Iteration goes over a snapshot, so
     * forceDisconnect during disconnectSessions cannot disturb the loop.
     */
    private val sessions: MutableList<VonageWatchPartySession> = CopyOnWriteArrayList()

    /**
     * Built on first use from the plugin, tagged with TAG. The init block below touches it first,
     * when the manager is constructed.
     */
    private val scope: CoroutineScope by lazy {
        plugin.provideCoroutineScope(TAG)
    }

    /**
     * Built lazily with a callback that routes its log lines into plugin.log. startPublisher
     * installs it as the SDK audio device only if none is set yet.
     */
    private val audioDevice: AdvancedAudioDevice by lazy {
        AdvancedAudioDevice(context) { level, tag, text ->
            plugin.log(level, tag, text)
        }
    }

    /**
     * An inner class, so each session reads the manager's context, plugin, scope and audio device.
     * Call init() to build the publisher, then connect() to join a topic.
     */
    inner class VonageWatchPartySession : SLRWatchPartySession {

        /**
         * Keyed by the user id from connection data, not by stream id, so each user has at most
         * one subscriber at a time.
         */
        private val subscriberStreams = ConcurrentHashMap<String, Subscriber>()
        /**
         * Capacity Int.MAX_VALUE makes the channel unbounded, so trySend from listener callbacks
         * never drops an event for lack of room. receiveAsFlow hands each event to only one
         * collector.
         */
        private val _events = Channel<SLRWatchPartySession.Event>(Int.MAX_VALUE)
        override val events: Flow<SLRWatchPartySession.Event> = _events.receiveAsFlow()
        /**
         * Stays null until init() runs startPublisher. A disconnect with isReleased set clears it
         * again.
         */
        private var publisher: Publisher? = null
        /**
         * Holds the camera and microphone choices apart from the publisher, so a publisher rebuilt
         * by init or republished after reconnect starts with them.
         */
        private val isSendVideoEnabled = AtomicBoolean(true)
        private val isSendAudioEnabled = AtomicBoolean(true)
        /**
         * Stored so each new subscriber gets the same volume and quality that setAudioVolume and
         * setVideoQuality applied to the existing ones.
         */
        private var currentVolume: Float = 1.0F
        private var currentQuality: SLRWatchPartySession.VideoQuality = SLRWatchPartySession.VideoQuality.MEDIUM
        /**
         * Maps a speaker id to the time in milliseconds of their last level at or above
         * VAD_VOLUME. The VAD loop reads it.
         */
        private val vadCache: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

        private var vadJob: Job? = null
        private var vonageSession: Session? = null
        /**
         * Set by init(). It picks a texture renderer for the publisher and texture views for the
         * session when false.
         */
        private var isSurfaceViewEnabled = false

        private val publisherListener = object : PublisherKit.PublisherListener {
            override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
                plugin.log(SLRLogListener.Level.INFO, TAG, "onStreamCreated: Publisher Stream Created. Own stream ${stream.streamId}")
            }

            override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
                plugin.log(SLRLogListener.Level.INFO, TAG, "onStreamDestroyed: Publisher Stream Destroyed. Own stream ${stream.streamId}")
            }

            override fun onError(publisherKit: PublisherKit, error: OpentokError) {
                plugin.log(SLRLogListener.Level.ERROR, TAG, "PublisherKit onError: ${error.errorCode} ${error.errorDomain} ${error.message}")
                // Publisher errors are reported as a disconnect only while this session still
                // holds an OpenTok session.
                if (vonageSession != null) _events.trySend(SLRWatchPartySession.Event.Disconnected(false, false, error.message))
            }
        }

        private val signalListener = Session.SignalListener { session, type, data, from ->
            plugin.log(SLRLogListener.Level.INFO, TAG, "onSignalReceived session=${session?.sessionId} type=$type data=$data")
            // The plugin decides from the signal's type and data whether this user joined
            // elsewhere. If so, the event's second flag is set to mark it.
            if (plugin.isUserConnectedFromAnotherDevice(type, data)) {
                _events.trySend(SLRWatchPartySession.Event.Disconnected(false, true, null))
            }
        }

        private val sessionListener = object : Session.SessionListener {
            override fun onConnected(session: Session) {
                plugin.log(SLRLogListener.Level.INFO, TAG, "onConnected: Connected to session: ${session.sessionId}")
                // Each session callback first checks that it comes from the current OpenTok
                // session. After disconnect sets vonageSession to null, late callbacks from the
                // old session are ignored.
                if (session != vonageSession) return

                // Publishes the publisher that exists at connect time. startPublisher publishes
                // any publisher it builds later.
                publisher?.let { session.publish(it) }
                _events.trySend(SLRWatchPartySession.Event.Connected)
            }

            override fun onDisconnected(session: Session) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onDisconnected: Disconnected from session: ${session.sessionId}")
                if (session != vonageSession) return
                _events.trySend(SLRWatchPartySession.Event.Disconnected(false, false, null))
            }

            override fun onStreamReceived(session: Session, stream: Stream) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onStreamReceived: " + stream.streamId + " in session: " + session.sessionId + " name=${stream.name} data=${stream.connection.data}")
                if (session != vonageSession) return

                // Streams whose connection data gives no user id are ignored. So are the local
                // user's own streams.
                getConnectionDataId(stream) { slUserId ->
                    if (slUserId == localUserId) return@getConnectionDataId
                    // The audio device renderer is started and communication mode set before any
                    // remote audio is subscribed.
                    audioDevice.initRenderer()
                    audioDevice.setCommunicationMode()
                    // A new stream from a user who already has a subscriber replaces it. The old
                    // one is unsubscribed first, so a listener sees ContactRemoved, then
                    // ContactAdded, for the same id.
                    subscriberStreams.get(slUserId)?.let { removeSubscriber(session, it, slUserId) }

                    val subscriber = Subscriber.Builder(context, stream).build()
                    subscriber.renderer.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL)

                    // New subscribers take the session-wide volume and quality, e.g. volume 0.5
                    // and LOW quality give 50.0, 15 fps and 240x320.
                    applyAudioVolume(subscriber, currentVolume)
                    applyVideoQuality(subscriber, currentQuality)

                    val hasAudio = stream.hasAudio()
                    plugin.log(SLRLogListener.Level.INFO,TAG, "onStreamReceived: slUserId ${slUserId} hasAudio=${hasAudio}")
                    // Only a stream without audio emits a mute event here.
                    // SubscriberListener.onConnected reports the state again later.
                    if (!hasAudio) _events.trySend(SLRWatchPartySession.Event.ContactAudioMuted(slUserId, true))

                    addSubscriber(session, subscriber, slUserId)
                }
            }

            override fun onStreamDropped(session: Session, stream: Stream) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onStreamDropped: " + stream.streamId + " in session: " + session.sessionId)
                if (session != vonageSession) return

                getConnectionDataId(stream) { slUserId ->
                    if (slUserId == localUserId) return@getConnectionDataId
                    plugin.log(SLRLogListener.Level.INFO,TAG, "onStreamDropped: " + " subscriberStreams $subscriberStreams slUserId $slUserId")
                    val subscriber = subscriberStreams.get(slUserId) ?: return@getConnectionDataId

                    // Removes nothing if the user's current subscriber belongs to another stream.
                    // A late drop of a user's old stream then leaves their newer subscriber in
                    // place.
                    if (subscriber.stream.streamId != stream.streamId) return@getConnectionDataId
                    removeSubscriber(session, subscriber, slUserId)
                }
            }

            // Every field of error may be null, so each is read with a safe call. The log is
            // written before the session check.
            override fun onError(session: Session?, error: OpentokError?) {
                val errorCode = error?.errorCode
                val errorDomain = error?.errorDomain
                val message = error?.message

                plugin.log(SLRLogListener.Level.ERROR,TAG, "Session error: $errorCode $errorDomain $message")
                if (session != vonageSession) return
                _events.trySend(SLRWatchPartySession.Event.Disconnected(false, false, message))
            }

            @MainThread
            private fun addSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "addSubscriber ${subscriber.stream.streamId} ${slUserId}")

                // Each listener is given the user id, so its events name the contact without
                // looking up the stream.
                subscriber.setSubscriberListener(SubscriberListener(slUserId))
                subscriber.setVideoListener(SubscriberVideoListener(slUserId))
                subscriber.setStreamListener(SubscriberStreamListener(slUserId))
                subscriber.setAudioLevelListener(SubscriberAudioListener(slUserId))
                session.subscribe(subscriber)

                // The map entry and ContactAdded come after subscribe(), so a renderer asked to
                // show this user then finds the subscriber.
                subscriberStreams.put(slUserId, subscriber)
                _events.trySend(SLRWatchPartySession.Event.ContactAdded(slUserId))
            }

            @MainThread
            private fun removeSubscriber(session: Session, subscriber: Subscriber, slUserId: String) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "removeSubscriber ${subscriber.stream.streamId} ${slUserId}")

                subscriber.setSubscriberListener(null)
                subscriber.setVideoListener(null)
                subscriber.setStreamListener(null)
                subscriber.setAudioLevelListener(null)
                // Listeners are detached before unsubscribing, so this subscriber emits no more
                // events once ContactRemoved is sent.
                session.unsubscribe(subscriber)

                subscriberStreams.remove(slUserId)
                _events.trySend(SLRWatchPartySession.Event.ContactRemoved(slUserId))
            }
        }

        inner class SubscriberListener(val id: String) : SubscriberKit.SubscriberListener {
            override fun onConnected(subscriberKit: SubscriberKit?) {
                val hasAudio = subscriberKit?.stream?.hasAudio()

                plugin.log(SLRLogListener.Level.INFO,TAG, "subscriber onConnected ${id} hasAudio=${hasAudio}")
                // Reports the mute state once the subscriber connects. It is true when the stream
                // has no audio.
                subscriberKit?.stream?.let { _events.trySend(SLRWatchPartySession.Event.ContactAudioMuted(id, !it.hasAudio())) }
            }
            override fun onDisconnected(subscriberKit: SubscriberKit?) {plugin.log(SLRLogListener.Level.INFO,TAG, "subscriber onDisconnected ${id} $subscriberKit")}
            override fun onError(subscriberKit: SubscriberKit?, error: OpentokError?) {plugin.log(SLRLogListener.Level.ERROR,TAG, "subscriber onError ${id} $error")}
        }

        inner class SubscriberVideoListener(val id: String) : SubscriberKit.VideoListener {
            override fun onVideoDisabled(subscriberKit: SubscriberKit?, reason: String?) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onVideoDisabled ${id} $reason")
                _events.trySend(SLRWatchPartySession.Event.VideoRemoved(id))
            }
            override fun onVideoEnabled(subscriberKit: SubscriberKit?, reason: String?) {
                // A null stream here counts as having video. onVideoDataReceived below treats a
                // null stream as having none.
                val hasVideo = subscriberKit?.stream?.hasVideo() ?: true
                plugin.log(SLRLogListener.Level.INFO,TAG, "onVideoEnabled ${id} $reason $hasVideo")
                if (hasVideo) _events.trySend(SLRWatchPartySession.Event.VideoAdded(id))
            }
            override fun onVideoDataReceived(subscriberKit: SubscriberKit?) {
                val hasVideo = subscriberKit?.stream?.hasVideo() == true
                plugin.log(SLRLogListener.Level.INFO,TAG, "onVideoDataReceived ${id} hasVideo=${hasVideo}")
                if (hasVideo) _events.trySend(SLRWatchPartySession.Event.VideoAdded(id))

            }
            override fun onVideoDisableWarning(subscriberKit: SubscriberKit?) {plugin.log(SLRLogListener.Level.INFO,TAG, "onVideoDisableWarning ${id}")}
            override fun onVideoDisableWarningLifted(subscriberKit: SubscriberKit?) {plugin.log(SLRLogListener.Level.INFO,TAG, "onVideoDisableWarningLifted ${id}")}
        }

        inner class SubscriberStreamListener(val id: String) : SubscriberKit.StreamListener {
            override fun onReconnected(subscriberKit: SubscriberKit?) {plugin.log(SLRLogListener.Level.INFO,TAG, "onReconnected ${id}")}
            override fun onDisconnected(subscriberKit: SubscriberKit?) {plugin.log(SLRLogListener.Level.INFO,TAG, "onDisconnected ${id}")}
            override fun onAudioDisabled(subscriberKit: SubscriberKit?) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onAudioDisabled ${id}")
                _events.trySend(SLRWatchPartySession.Event.ContactAudioMuted(id, true))
            }
            override fun onAudioEnabled(subscriberKit: SubscriberKit?) {
                plugin.log(SLRLogListener.Level.INFO,TAG, "onAudioEnabled ${id}")
                _events.trySend(SLRWatchPartySession.Event.ContactAudioMuted(id, false))
            }
        }

        inner class SubscriberAudioListener(val id: String) : SubscriberKit.AudioLevelListener {
            override fun onAudioLevelUpdated(subscriberKit: SubscriberKit?, audioLevel: Float) {
                // Each remote level at or above 0.2 refreshes that user's VAD timestamp, e.g. 0.35
                // counts and 0.15 does not.
                if (audioLevel >= VAD_VOLUME) {
                    proceedVad(id)
                }
            }
        }

        inner class PublisherAudioListener(val id: String) : PublisherKit.AudioLevelListener {
            override fun onAudioLevelUpdated(publisherKit: PublisherKit?, audioLevel: Float) {
                // Local speech counts only while the microphone is on and at least one remote
                // subscriber exists, so a lone user is never named active speaker.
                if (audioLevel >= VAD_VOLUME && isAudioEnabled && subscriberStreams.isNotEmpty()) {
                    proceedVad(id)
                }
            }
        }

        @MainThread
        override fun isConnected(): Boolean {
            // True only once the OpenTok session has a connection with an id. A session that is
            // built but still connecting reports false.
            val connectionId = vonageSession?.connection?.connectionId
            val isConnected = connectionId != null
            plugin.log(SLRLogListener.Level.INFO,TAG, "connectionId=$connectionId isConnected=$isConnected")
            return isConnected
        }

        @MainThread
        override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt {
            // Force-disconnects every other session, so only one session connects at a time. Those
            // sessions emit Disconnected with the forced flag set.
            disconnectSessions(this)
            plugin.log(SLRLogListener.Level.INFO,TAG, "requestToken $topicId")

            // Returns the plugin's attempt unchanged. Only a Success builds and connects a
            // session. A Failure is only logged.
            return plugin.connect(topicId).also { attempt ->
                when (attempt) {
                    is SLRWatchPartySession.ConnectAttempt.Success -> {
                        plugin.log(SLRLogListener.Level.INFO,TAG, "tryConnect success: apiKey=${attempt.apiKey} sessionId=${attempt.sessionId}")
                        initializeSession(
                            apiKey = attempt.apiKey,
                            sessionId = attempt.sessionId,
                            token = attempt.sessionToken
                        )
                    }
                    is SLRWatchPartySession.ConnectAttempt.Failure -> {
                        plugin.log(SLRLogListener.Level.INFO,TAG, "tryConnect failure: isWpFull=${attempt.isWpFull} error=${attempt.error}")
                    }
                }
            }
        }

        /**
         * Resets the microphone to on and the quality to MEDIUM, then rebuilds the publisher. Call
         * it before connect() so the surface-view choice also applies to the session.
         */
        @MainThread
        override fun init(
            isVideoEnabled: Boolean,
            isSurfaceViewEnabled: Boolean
        ) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "init isVideoEnabled=${isVideoEnabled} isSurfaceViewEnabled=${isSurfaceViewEnabled}")
            isSendVideoEnabled.set(isVideoEnabled)
            isSendAudioEnabled.set(true)
            this@VonageWatchPartySession.isSurfaceViewEnabled = isSurfaceViewEnabled
            currentQuality = SLRWatchPartySession.VideoQuality.MEDIUM
            startPublisher()
        }

        /**
         * isReleased true also drops the publisher, resets volume and quality and pauses the
         * session. False keeps the publisher so a later session can publish it again.
         */
        @MainThread
        override fun disconnect(isReleased: Boolean) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "disconnect: ${vonageSession?.connection?.connectionId} isReleased=${isReleased}")
            vonageSession?.let { session ->

                session.setSessionListener(null)
                session.setSignalListener(null)

                // Runs after the session's listeners are detached, so the unpublish and disconnect
                // below emit no session events from this session.
                stopPublisher(isReleased, session)

                subscriberStreams.values.forEach { subscriber ->
                    session.unsubscribe(subscriber)
                }
                subscriberStreams.clear()

                session.disconnect()

                // Only a full release returns volume to 1.0 and quality to MEDIUM. A plain
                // disconnect keeps them for the next connect.
                if(isReleased) {
                    currentVolume = 1.0f
                    currentQuality = SLRWatchPartySession.VideoQuality.MEDIUM
                }
                vonageSession = null
                // Renderer teardown and VAD cancel run only when a session existed. That branch
                // also empties the speaker cache.
                audioDevice.destroyRenderer()
                cancelVad()
            } ?: run {
                // Without a session only the publisher is handled. A released publisher is
                // dropped; otherwise it is kept.
                stopPublisher(isReleased, null)
            }
        }

        @MainThread
        internal fun forceDisconnect() {
            plugin.log(SLRLogListener.Level.INFO,TAG, "forceDisconnect: ${vonageSession?.connection?.connectionId}")
            // Read before disconnect(true) clears vonageSession. Only a session that was connected
            // emits the forced Disconnected event.
            val hadSession = vonageSession != null
            disconnect(true)
            if (hadSession) _events.trySend(SLRWatchPartySession.Event.Disconnected(true, false, null))
        }

        @MainThread
        override fun toggleCamera(onChange: (enabled: Boolean) -> Unit) {
             publisher?.also { publisher ->
                 val isSendVideoEnabled = (!isSendVideoEnabled.get()).also { isSendVideoEnabled.set(it) }
                 publisher.setPublishVideo(isSendVideoEnabled)
                 plugin.log(SLRLogListener.Level.INFO,TAG, "toggleCamera: publishVideo=${isSendVideoEnabled}")
                 onChange(isSendVideoEnabled)
             }
        }

        @get:MainThread
        override val isVideoEnabled: Boolean
            get() {
                return isSendVideoEnabled.get()
            }

        /**
         * Works like toggleCamera for audio. The flag also gates local VAD in
         * PublisherAudioListener.
         */
        @MainThread
        override fun toggleMicrophone(onChange: (enabled: Boolean) -> Unit) {
            publisher?.also { publisher ->
                val isSendAudioEnabled = (!isSendAudioEnabled.get()).also { isSendAudioEnabled.set(it) }
                publisher.setPublishAudio(isSendAudioEnabled)
                plugin.log(SLRLogListener.Level.INFO,TAG, "toggleMicrophone: publishAudio=${isSendAudioEnabled}")
                onChange(isSendAudioEnabled)
            }
        }

        @get:MainThread
        override val isAudioEnabled: Boolean
            get() {
                return isSendAudioEnabled.get()
            }

        @MainThread
        override fun setVideoQuality(quality: SLRWatchPartySession.VideoQuality) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "setVideoQuality: current=$currentQuality new=$quality")
            // An unchanged quality returns early, so subscribers are only reconfigured on a real
            // change.
            if (currentQuality == quality) return

            currentQuality = quality
            subscriberStreams.values.forEach { subscriber ->
                applyVideoQuality(subscriber, quality)
            }
        }

        @MainThread
        override fun setAudioVolume(volume: Float) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "setAudioVolume: volume=${volume}")
            // Exact float comparison: only the same value skips the loop over subscribers.
            if (currentVolume == volume) return

            currentVolume = volume
            subscriberStreams.values.forEach { subscriber ->
                applyAudioVolume(subscriber, volume)
            }
        }

        @MainThread
        override fun setForegroundChanged(isVisible: Boolean) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "setForeground: ${isVisible}")
            // Does nothing when no session exists. Going to the background pauses the session,
            // then resumes the installed audio device.
            vonageSession?.let {
                if (isVisible) {
                    it.onResume()
                } else {
                    it.onPause()
                    AudioDeviceManager.getAudioDevice()?.onResume()
                }
            }
        }

        /**
         * Resolves the view only when show() runs. If a user's subscriber is replaced later,
         * show() must be called again to get the new view.
         */
        @MainThread
        override fun create(context: Context): SLRWatchPartyVideoRenderer {
            return object : SLRWatchPartyVideoRenderer {
                var _view: View? = null
                override val view: View? get() = _view
                override fun isSurfaceViewEnabled(): Boolean = this@VonageWatchPartySession.isSurfaceViewEnabled

                override fun show(userId: String) {
                    // The local user maps to the publisher's view. Any other id looks up its
                    // subscriber and yields null if none exists.
                    val isLocal = userId == localUserId
                    _view = when(isLocal) {
                        true -> publisher?.view
                        else -> subscriberStreams.get(userId)?.view
                    }
                    plugin.log(SLRLogListener.Level.INFO,TAG, "show userId=${userId} isLocal=${isLocal} $_view")
                }

                override fun hide() {
                    plugin.log(SLRLogListener.Level.INFO,TAG, "hide")
                    _view = null
                }
            }
        }

        @MainThread
        private fun initializeSession(apiKey: String, sessionId: String, token: String) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "initializeSession audioDevice=${AudioDeviceManager.getAudioDevice()} apiKey=${apiKey} sessionId=${sessionId}")
            // A session this object already holds is disconnected without release, so its
            // publisher survives and onConnected of the new session publishes it.
            if (vonageSession != null) disconnect(false)
            vonageSession = Session.Builder(context, apiKey, sessionId)
                .sessionOptions(object : Session.SessionOptions() {
                    // Texture views are used exactly when surface views were not requested in
                    // init().
                    override fun useTextureViews(): Boolean = !isSurfaceViewEnabled
                }).build()

            vonageSession?.setSessionListener(sessionListener)
            vonageSession?.setSignalListener(signalListener)
            vonageSession?.connect(token)
        }

        /**
         * Installs the audio device, replaces any earlier publisher, and publishes the new one at
         * once if the session is already connected.
         */
        @MainThread
        private fun startPublisher() {
            plugin.log(SLRLogListener.Level.INFO,TAG, "startPublisher audioDevice=${AudioDeviceManager.getAudioDevice()}")
            if (AudioDeviceManager.getAudioDevice() == null) {
                AudioDeviceManager.setAudioDevice(audioDevice)
            }

            // A publisher from an earlier init is unpublished and detached before it is replaced.
            this@VonageWatchPartySession.publisher?.let { old ->
                vonageSession?.unpublish(old)
                old.setPublisherListener(null)
                old.setAudioLevelListener(null)
            }

            val builder = Publisher.Builder(context)
            // The texture renderer is set only when surface views are off. Otherwise the builder
            // keeps its default renderer.
            if (!isSurfaceViewEnabled) builder.renderer(buildTextureVideoRenderer(context))
            val publisher = builder
                .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                .resolution(Publisher.CameraCaptureResolution.MEDIUM)
                .build()

            publisher.setPublisherListener(publisherListener)
            publisher.renderer.setStyle(
                BaseVideoRenderer.STYLE_VIDEO_SCALE,
                BaseVideoRenderer.STYLE_VIDEO_FILL
            )
            // The new publisher starts with the stored camera and microphone flags, so a rebuilt
            // publisher keeps them.
            publisher.setPublishVideo(isSendVideoEnabled.get())
            publisher.setPublishAudio(isSendAudioEnabled.get())

            // Initialized is emitted only when the plugin returns a getUserTinodeId value.
            if (plugin.getUserTinodeId() != null) _events.trySend(SLRWatchPartySession.Event.Initialized)
            // Local speech is reported under the plugin's user id, the same id that show() treats
            // as local.
            plugin.getUserId()?.let { id -> publisher.setAudioLevelListener(PublisherAudioListener(id)) }
            this@VonageWatchPartySession.publisher = publisher
            // onConnected publishes only the publisher that exists then, so one built later is
            // published here.
            vonageSession?.takeIf { it.connection != null }?.publish(publisher)
        }

        @MainThread
        private fun stopPublisher(isReleased: Boolean, session: Session?) {
            plugin.log(SLRLogListener.Level.INFO,TAG, "stopPublisher: isReleased=${isReleased}")
            publisher?.also {
                // On release the session is paused before the unpublish. Only then are the
                // listener and the publisher reference cleared.
                if (isReleased) session?.onPause()
                session?.unpublish(it)
                if (isReleased) {
                    it.setPublisherListener(null)
                    publisher = null
                }
            }
        }

        // Reports the latest speaker while someone spoke within VAD_DELAY, then clears the active speaker
        private fun proceedVad(id: String) {
            // Each loud sample records the current time, so the newest speaker has the largest
            // timestamp.
            vadCache.put(id, System.currentTimeMillis())

            // While a loop is running it will read the new timestamp, so no second job is started.
            if (vadJob?.isActive == true) return
            vadJob?.cancel()
            vadJob = scope.launch {
                while (isActive) {
                    // Picks the most recent speaker. E.g. a sample at t=1000 is emitted at once,
                    // then the loop sleeps 800 ms. At about t=1805, 1000 is older than now minus
                    // 800, so the entry is removed.
                    vadCache.entries.maxByOrNull { it.value }?.let { entry ->
                        if (entry.value >= (System.currentTimeMillis() - VAD_DELAY)) {
                            _events.trySend(SLRWatchPartySession.Event.ActiveSpeakerChanged(entry.key))
                            delay(VAD_DELAY)
                        } else {
                            // A stale entry is dropped and the loop checks again without delay, so
                            // older speakers are cleared in a row.
                            vadCache.remove(entry.key)
                        }
                    } ?: run {
                        // With no speaker left, null clears the active speaker. Cancelling its own
                        // job ends the while loop through isActive.
                        _events.trySend(SLRWatchPartySession.Event.ActiveSpeakerChanged(null))
                        cancelVad()
                    }
                }
            }
        }

        /**
         * Also empties the cache, so a later proceedVad starts from an empty map.
         */
        private fun cancelVad() {
            vadJob?.cancel()
            vadCache.clear()
        }

        /**
         * Read on each use, so it tracks the plugin's current user.
         */
        private val localUserId: String
            get() = plugin.getUserId().orEmpty()

        /**
         * MEDIUM gives 30 fps and Size(480, 640). Every other quality gives 15 fps and Size(240,
         * 320).
         */
        private fun applyVideoQuality(subscriber: Subscriber, quality: SLRWatchPartySession.VideoQuality) {
            val fps = if (quality == SLRWatchPartySession.VideoQuality.MEDIUM) 30F else 15F
            subscriber.setPreferredFrameRate(fps)

            val resolution = if (quality == SLRWatchPartySession.VideoQuality.MEDIUM)
                VideoUtils.Size(480, 640) else VideoUtils.Size(240,320)

            subscriber.setPreferredResolution(resolution)
        }

        private fun applyAudioVolume(subscriber: Subscriber, volume: Float) {
            // Scales the 0.0 to 1.0 style volume by 100 for the SDK, e.g. 0.8 becomes 80.0.
            subscriber.setAudioVolume((volume * 100).toDouble())
        }

        /**
         * Runs the block only when the plugin maps the stream's connection data to a user id.
         */
        private fun getConnectionDataId(stream: Stream, block: (id: String) -> Unit) {
            plugin.getConnectedUserId(stream.connection.data)?.let { id ->
                block(id)
            }
        }
    }

    /**
     * Declared after sessions, so the list already exists when a logout value arrives. Every false
     * value force-disconnects all sessions.
     */
    init {
        scope.launch {
            plugin.isUserLoggedIn().collect { isLoggedIn ->
                if (!isLoggedIn) disconnectSessions()
            }
        }
    }

    /**
     * Force-disconnects every tracked session except the one given. The default of null skips
     * none.
     */
    private fun disconnectSessions(ignoredSession: VonageWatchPartySession? = null) {
        plugin.log(SLRLogListener.Level.INFO, TAG, "disconnectSessions $sessions $ignoredSession")
        sessions.forEach { session ->
            if (session != ignoredSession) session.forceDisconnect()
        }
    }

    /**
     * Each created session joins the list that disconnectSessions walks.
     */
    override fun create(): SLRWatchPartySession = VonageWatchPartySession().also {
        sessions.add(it)
        plugin.log(SLRLogListener.Level.INFO, TAG, "create $it")
    }

    /**
     * Disconnects with release and drops the session from the list. Unlike forceDisconnect, no
     * Disconnected event is sent here.
     */
    override fun release(session: SLRWatchPartySession) {
        session.disconnect(true)
        sessions.remove(session)
        plugin.log(SLRLogListener.Level.INFO, TAG, "release $session")
    }

    /**
     * Passes the manager's context and the arguments on to MelsaTorWatchPartyService.start.
     */
    override fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String) {
        plugin.log(SLRLogListener.Level.INFO, TAG, "startService")
        MelsaTorWatchPartyService.start(context, deeplinkIntent, notificationChannel, notificationMessage)
    }

    override fun stopService() {
        plugin.log(SLRLogListener.Level.INFO, TAG, "stopService")
        MelsaTorWatchPartyService.stop(context)
    }
}
