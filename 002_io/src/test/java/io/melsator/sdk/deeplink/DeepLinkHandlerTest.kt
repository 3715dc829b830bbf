/*
 * Starts a local BackendServer and hands its host and port to the SDK as system properties before
 * `initializeApp`. `appHost` is a dynamic proxy that records every SLRDeepLink passed to
 * `handleDeepLink` in `opened`. Each test calls a MelsaTor entry point and takes the intent
 * Robolectric recorded as started. That intent is then passed to `DeepLinkHandler.handleDeepLink`,
 * and the test compares what was opened. Teardown closes the SDK's container, clears the
 * properties and closes the backend.
 */
package io.melsator.sdk.deeplink

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.session.Session
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.deeplink.Payload
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SDK links travel as intents to the host's main route and come back through handleDeepLink to
 * the host's SDK screen, once; a link also travels whole as a Serializable.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendServer

    /** What the host's SDK screen was asked to open. */
    private val opened = mutableListOf<SLRDeepLink>()
    /**
     * The proxy handles every method of SLRAppHost. Only `handleDeepLink` records its first
     * argument, and every call returns null.
     */
    private val appHost = Proxy.newProxyInstance(
        SLRAppHost::class.java.classLoader,
        arrayOf(SLRAppHost::class.java)
    ) { _, method, args ->
        if (method.name == "handleDeepLink") opened += args[0] as SLRDeepLink
        null
    } as SLRAppHost

    @Before
    fun setUp() {
        // Resetting before as well as after covers an SDK that an earlier test class left
        // initialised in this JVM.
        resetSdk()
        backend = BackendServer().start()
        // Both properties are set before `initializeApp`, so the SDK started there can read the
        // backend's address.
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        MelsaTor.initializeApp(context, "deeplink-test")
    }

    @After
    fun tearDown() {
        resetSdk()
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    @Test
    fun theActiveWatchPartyOpensInTheHostsMainRouteOnce() {
        // The active party id is stored on the Session from the SDK's own container, the place
        // `openActiveWatchParty` is expected to read it.
        MelsaTor.koin.get<Session>().setActiveWpId("grpParty")

        MelsaTor.openActiveWatchParty(context)

        // `nextStartedActivity` removes and returns the oldest recorded intent, or null when none
        // was started, as checked in the next test.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("melsator://${context.packageName}/main", started.data.toString())
        // The first handling returns true and opens a watch-party link built from the same id,
        // with a WatchParty payload.
        assertTrue(DeepLinkHandler.handleDeepLink(started, appHost))
        assertEquals(
            listOf(SLRDeepLink(NavigationUtils.buildWatchPartyDeepLink("grpParty"), SLRDeepLink.Payload.WatchParty())),
            opened
        )
        // Handing over the same intent again returns false and adds nothing, so `opened` keeps its
        // single entry.
        assertFalse(DeepLinkHandler.handleDeepLink(started, appHost))
        assertEquals(1, opened.size)
    }

    @Test
    fun withoutAnActiveWatchPartyNothingOpens() {
        MelsaTor.openActiveWatchParty(context)

        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun aGamificationInviteOpensTheGamesInviteAndAnyOtherTheInviteScreen() {
        // `gamification = true` is the only difference that sends the first invite to the
        // `gamification` host. The second invite, without it, goes to `invite`.
        val games = InviteData(linkId = "link-g", gamification = true, user = InviteData.User(id = "u-1"))
        val friends = InviteData(linkId = "link-f", user = InviteData.User(id = "u-2"))

        MelsaTor.handleInvite(games, context)
        // Each intent is handled before the next invite is sent, so `opened` lists them in call
        // order.
        DeepLinkHandler.handleDeepLink(shadowOf(context).nextStartedActivity, appHost)
        MelsaTor.handleInvite(friends, context)
        DeepLinkHandler.handleDeepLink(shadowOf(context).nextStartedActivity, appHost)

        assertEquals(
            listOf(
                SLRDeepLink(link("gamification"), SLRDeepLink.Payload.Gamification(games)),
                SLRDeepLink(link("invite"), SLRDeepLink.Payload.Invite(friends)),
            ),
            opened
        )
    }

    @Test
    fun aLinkWithItsPayloadSurvivesSerialization() {
        val uri = NavigationUtils.buildWatchPartyDeepLink("grpParty")
        // The same check runs for the public SLRDeepLink and the model DeepLink, each with a
        // WatchParty payload.
        for (link in listOf(SLRDeepLink(uri, SLRDeepLink.Payload.WatchParty()), DeepLink(uri, Payload.WatchParty()))) {
            // The link is written to a byte array and read back. The assertion then relies on
            // `equals` comparing the link and its payload by value.
            val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(link) } }.toByteArray()
            assertEquals(link, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
        }
    }

    /**
     * Builds a URI of the SDK's scheme with `host` as its authority, for example
     * `<scheme>://invite`.
     */
    private fun link(host: String) = android.net.Uri.parse("${NavigationUtils.SCHEME}://$host")

    private fun resetSdk() {
        // The container is closed only when the SDK was initialised. The static field is nulled
        // either way, so `isInitialized` starts false next time.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }
}
