/*
 * Wires the watch party session plug-in by hand rather than through the full SDK. The pieces are a
 * backend server started per test, session preferences filled with a known token and user, a gRPC
 * service pointed at that server, and a Koin graph holding only the plug-in and the session
 * manager. That graph is assigned to MelsaTor.koin before MelsaTorWatchParty.initSdk is called.
 * Each test creates a party from the manager, collects its events on an IO scope into a
 * synchronized list, and polls that list while idling the main looper. A second video client,
 * built from the session id that connect returns, acts as the other participant.
 */
package io.melsator.sdk.calls.call

import android.Manifest
import android.content.Context
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import io.melsator.backend.BackendServer
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionPlugin
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.watchparty.MelsaTorWatchParty
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A watch party through the host's plug-in registration (MelsaTorWatchParty.initSdk), the SDK's
 * session plug-in and the stand-in backend, with the Vonage stand-in joining the sessions of this
 * JVM: another participant is a second client the test connects to the same video session.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyTest {

    private lateinit var context: Context
    private lateinit var backend: BackendServer
    private lateinit var manager: WatchPartySessionManager
    /**
     * With SupervisorJob, one failing collector does not cancel the whole scope; tearDown cancels
     * the scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The list is written from the collector coroutine and read from the test thread. awaitEvent
     * also holds its lock while scanning, because iterating a synchronized list requires the
     * caller to hold that lock.
     */
    private val events = java.util.Collections.synchronizedList(mutableListOf<SLRWatchPartySession.Event>())

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        backend = BackendServer().start()
        backend.store.videoApiKey = "video-key"
        // The store accepts TOKEN as user-1, and the session below holds the same token and user
        // id.
        backend.store.addUser(TOKEN, USER_ID)
        val session = SessionPrefImpl(context).apply {
            sdkKey = "sdk-key"
            token = TOKEN
            tinodeUserId = "usr-ann"
            user = User(id = USER_ID, name = "Ann")
        }
        // gRPC points at the server started above, with an interceptor built on this session and
        // device info.
        val grpcService = GrpcService(
            GrpcInterceptor(AuthInterceptor(session), DeviceInfoManager(context), "test", "test", context),
            backend.host,
            backend.port,
            context,
        )
        manager = WatchPartySessionManager()
        val plugin = WatchPartySessionPlugin(session, grpcService, SLRCoroutineDispatcherProvider())
        // The graph is assigned before initSdk, which the first test's manager.isInit() then
        // checks.
        MelsaTor.koin = koinApplication { modules(module { single { plugin }; single { manager } }) }.koin
        MelsaTorWatchParty.initSdk(context)
        // Only audio permission is granted, since every party here is initialised with video off.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.close()
        // MelsaTor is process-wide: leave it uninitialized for the next test class.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun joinedPartyShowsTheOtherParticipantAndItsActiveSpeakerUntilSilence() {
        assertTrue(manager.isInit())
        val party = manager.create()
        // Collection starts before init and connect, so events from those calls already have a
        // collector.
        scope.launch { party.events.collect { events += it } }
        party.init(isVideoEnabled = false, isSurfaceViewEnabled = false)

        // connect is a suspend call, and runBlocking waits for its ConnectAttempt. A Success
        // carries the video session id that the other client joins.
        val attempt = runBlocking { party.connect(TOPIC) }
        assertTrue(attempt is SLRWatchPartySession.ConnectAttempt.Success)
        awaitEvent { it == SLRWatchPartySession.Event.Connected }

        // user-2 goes into the other client's token data, and the party reports that same id in
        // ContactAdded.
        val other = otherClient((attempt as SLRWatchPartySession.ConnectAttempt.Success).sessionId, "user-2")
        awaitEvent { it == SLRWatchPartySession.Event.ContactAdded("user-2") }

        // 0.6 makes user-2 the active speaker. With no later level after it,
        // ActiveSpeakerChanged(null) must follow, and the 3 s wait leaves margin over the 800 ms.
        other.feedAudioLevel(0.6f)
        awaitEvent { it == SLRWatchPartySession.Event.ActiveSpeakerChanged("user-2") }
        // Nobody speaks after that: the speaker is dropped once 800 ms have passed.
        awaitEvent(timeoutMillis = 3_000) { it == SLRWatchPartySession.Event.ActiveSpeakerChanged(null) }
        assertTrue(party.isConnected())
    }

    @Test
    fun quietOrMutedSpeechDoesNotMakeAnActiveSpeaker() {
        val party = manager.create()
        scope.launch { party.events.collect { events += it } }
        party.init(isVideoEnabled = false, isSurfaceViewEnabled = false)
        val attempt = runBlocking { party.connect(TOPIC) } as SLRWatchPartySession.ConnectAttempt.Success
        awaitEvent { it == SLRWatchPartySession.Event.Connected }
        val other = otherClient(attempt.sessionId, "user-2")
        awaitEvent { it == SLRWatchPartySession.Event.ContactAdded("user-2") }

        // 0.19 is the quiet case. 0.9 arrives only after the mute event has been seen, so neither
        // level may produce any ActiveSpeakerChanged.
        other.feedAudioLevel(0.19f)
        other.setPublishAudio(false)
        awaitEvent { it == SLRWatchPartySession.Event.ContactAudioMuted("user-2", true) }
        other.feedAudioLevel(0.9f)
        // The test asserts that an event never arrives, so it waits a fixed second instead of
        // waiting for a match.
        idleFor(1_000)

        assertFalse(events.any { it is SLRWatchPartySession.Event.ActiveSpeakerChanged })
    }

    @Test
    fun fullPartyRefusesTheConnectWithItsTrailer() {
        // Another user's party, at its capacity with that user alone.
        val topic = backend.social.newGroup("usr-bob", ByteArray(0)).name
        backend.store.partyCapacity = 1
        val party = manager.create()
        party.init(isVideoEnabled = false, isSurfaceViewEnabled = false)

        val attempt = runBlocking { party.connect(topic) }

        // assertEquals(true, ...) fails on a null isWpFull as well as on false, and the cast fails
        // if the connect succeeded.
        assertEquals(true, (attempt as SLRWatchPartySession.ConnectAttempt.Failure).isWpFull)
        assertFalse(party.isConnected())
    }

    /**
     * Another participant's device: a client of the same video session that publishes.
     */
    private fun otherClient(sessionId: String, userId: String): Publisher {
        // The connection data is URL-encoded JSON carrying the slUserId that the party reports for
        // this client.
        val data = URLEncoder.encode("{\"slUserId\":\"$userId\"}", "UTF-8")
        // The token is a fixed prefix followed by Base64 of the session id and connection data.
        // NO_WRAP keeps line breaks out of the token.
        val token = "T1==" + Base64.encodeToString("session_id=$sessionId&connection_data=$data".toByteArray(), Base64.NO_WRAP)
        val publisher = Publisher.Builder(context).build()
        // The same API key the store was given and the party's session id, so both clients join
        // one session.
        val session = Session.Builder(context, "video-key", sessionId).build()
        session.setSessionListener(object : Session.SessionListener {
            // Publishing starts only once the connection succeeds. The returned publisher is what
            // the tests feed audio levels and mute changes into.
            override fun onConnected(session: Session) = session.publish(publisher)
            override fun onDisconnected(session: Session) = Unit
            override fun onStreamReceived(session: Session, stream: Stream) = Unit
            override fun onStreamDropped(session: Session, stream: Stream) = Unit
            override fun onError(session: Session?, error: com.opentok.android.OpentokError?) = Unit
        })
        session.connect(token)
        return publisher
    }

    /**
     * Polls every 10 ms until timeoutMillis passes. Each round idles the main looper so posted
     * callbacks run, then scans the collected events. Events recorded before the call can also
     * match.
     */
    private fun awaitEvent(timeoutMillis: Long = 5_000, match: (SLRWatchPartySession.Event) -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(events) { events.any(match) }) return
            Thread.sleep(10)
        }
        // On timeout the failure message lists every event collected so far.
        throw AssertionError("no matching event in $events")
    }

    /**
     * Same loop as awaitEvent without a stop condition, used to wait out a fixed time.
     */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private companion object {
        /**
         * TOKEN and USER_ID are registered in the backend store and placed in the session. TOPIC
         * is the party topic the first two tests connect to.
         */
        const val TOKEN = "token-ann"
        const val USER_ID = "user-1"
        const val TOPIC = "grp-party"
    }
}
