/*
 * Each test builds a WatchPartySessionImpl whose flows are fields of the test. The test emits into
 * network and infos, the topic and status flows are empty, and onMessage records outgoing text in
 * sent. The current user is usr-me, set in the session preferences, so the session can tell its
 * own messages from others'. The scope runs on Dispatchers.Default and is cancelled after each
 * test, which stops the session's collectors. Tests poll getState with a timeout because state
 * changes happen on that scope.
 */
package io.melsator.common.session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.melsator.common.utils.json
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The managed group session (MelsaTor.createManagedGroupSession) over its own flows: what the
 * chat server relays reaches the host as messages, the network decides whether sending is
 * allowed, and a released session refuses every accessor.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartySessionImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * replay = 1 hands the latest network state to the session even if it subscribes after the
     * emit.
     */
    private val network = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * replay = 10 keeps messages emitted before the session starts collecting.
     */
    private val infos = MutableSharedFlow<Info>(replay = 10)
    /**
     * onMessage may run on a Default thread while the test thread reads, hence the synchronized
     * list.
     */
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var released = false

    private fun newSession(onReconnect: suspend () -> Result<Boolean> = { Result.success(true) }): WatchPartySessionImpl {
        val session = SessionPrefImpl(context).apply { tinodeUserId = "usr-me" }
        return WatchPartySessionImpl(
            topicId = "grpTopic1",
            scope = scope,
            session = session,
            networkFlowBuilder = { network },
            topicFlowBuilder = { emptyFlow<Topic>() },
            statusFlowBuilder = { emptyFlow<WatchPartyStatus>() },
            messageFlowBuilder = { infos },
            onMessage = { sent.add(it); true },
            onParticipantsChanged = { _, _ -> },
            onReconnect = onReconnect,
            onSessionHeartbeat = {},
            onRelease = { released = true }
        )
    }

    /**
     * Wraps a BypassMessage as the JSON content of a BYPASS Info. The fixed date lets the expected
     * Message be built to match it.
     */
    private fun bypass(from: String, message: BypassMessage) = Info(
        topic = "grpTopic1",
        chatUserId = from,
        what = InfoWhat.BYPASS,
        content = json.encodeToString(message),
        date = Date(1_000L)
    )

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun aGroupMessageOfAnotherUserReachesTheHostAndOwnEchoesDoNot() = runBlocking {
        val wp = newSession()
        val text = BypassMessage(BypassMessage.Type.MESSAGE, BypassMessage.Payload.Message("hello"))
        // The own message goes first: had the session passed echoes on, first() would return
        // "mine" and the check would fail.
        infos.emit(bypass("usr-me", BypassMessage(BypassMessage.Type.MESSAGE, BypassMessage.Payload.Message("mine"))))
        infos.emit(bypass("usr-other", text))

        // The timeout turns a message that never arrives into a failure instead of a hang.
        val received = withTimeout(5_000) { wp.messages.first() }

        assertEquals(SLRManagedGroupSession.Message(userId = "usr-other", content = "hello", date = Date(1_000L)), received)
        wp.release()
    }

    @Test
    fun withoutNetworkNothingIsSentAndAReleasedSessionRefusesItsAccessors() = runBlocking {
        val wp = newSession()
        // No network value has been emitted yet, and sending is still allowed; the text reaches
        // onMessage.
        assertTrue(wp.sendMessage("first"))
        assertTrue(sent.any { it.contains("first") })

        network.emit(false)
        withTimeout(5_000) {
            // The suspend happens on the scope, so the test waits up to five seconds for SUSPENDED
            // before it tries to send.
            while (wp.getState() != SLRManagedGroupSession.State.SUSPENDED) kotlinx.coroutines.delay(10)
        }
        assertFalse(wp.sendMessage("offline"))
        assertFalse(sent.any { it.contains("offline") })

        wp.release()
        assertEquals(SLRManagedGroupSession.State.RELEASED, wp.getState())
        assertTrue(released)
        // groupId still answers after release, while participants throws.
        assertEquals("grpTopic1", wp.groupId)
        // Any RuntimeException counts as the refusal.
        try {
            wp.participants
            fail("a released session must refuse its participants")
        } catch (expected: RuntimeException) {
        }
    }

    @Test
    fun theNetworkDroppingAgainDuringAReconnectKeepsTheSessionSuspended() = runBlocking {
        val reconnecting = CompletableDeferred<Unit>()
        val answer = CompletableDeferred<Unit>()
        // onReconnect signals that it has started, then waits until answer completes, so the test
        // can change the network in the middle of a reconnect.
        val wp = newSession(onReconnect = { reconnecting.complete(Unit); answer.await(); Result.success(true) })
        network.emit(false)
        withTimeout(5_000) { while (wp.getState() != SLRManagedGroupSession.State.SUSPENDED) delay(10) }

        network.emit(true)
        withTimeout(5_000) { reconnecting.await() }
        // The network drops while the reconnect is still waiting.
        network.emit(false)
        delay(300)
        // The reconnect then reports success, but the network is down again, and the session is
        // expected to stay SUSPENDED.
        answer.complete(Unit)
        delay(300)

        assertEquals(SLRManagedGroupSession.State.SUSPENDED, wp.getState())
        wp.release()
    }
}
