/*
 * Starts a local BackendServer, points the SDK's gRPC environment at it through system properties,
 * and initializes MelsaTor. Each case places AuthSuccessFragment inside a RecordingHost, sets the
 * auth type on the host-scoped AuthViewModel, and advances the main looper past the 4 s delay.
 * RecordingHost's proxy navigator records every navigate and popBackStack call with its arguments,
 * which the cases compare with the expected destinations. tearDown closes Koin and clears
 * MelsaTor's static koin field, so the next test initializes from scratch.
 */
package io.melsator.sdk.social

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.success.AuthSuccessFragment
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.onboarding.OnboardingType
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The auth success screen, in the SDK's container, waits 4 s and then routes by the flow's auth
 * type through the host's overlay navigator (recorded here).
 */
@RunWith(RobolectricTestRunner::class)
class AuthSuccessRoutingTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Each test gets its own server, closed in tearDown.
        backend = BackendServer().start()
        // Host and port are set before initializeApp, so the SDK's environment can point at this
        // server.
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        // Uses the test application context from Robolectric.
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "auth-success-test")
    }

    @After
    fun tearDown() {
        // Closes the container this test's initializeApp built.
        MelsaTor.koinInjector.close()
        // Reflection sets MelsaTor's private static koin to null, so the next test's initializeApp
        // starts without a container.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        // Cleared so a later test does not inherit this server's address.
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    /** Shows the success screen under a host for [authType] and gives the navigator calls after 4 s. */
    private fun routeFor(authType: AuthType): List<Pair<String, List<Any?>>> {
        // The host fragment is attached first.
        val host = RecordingHost()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the host's view, and with it CONTAINER,
        // exists before the screen is added.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The screen goes into the host's child manager, so ViewModelProvider(host) below gives
        // the same AuthViewModel the screen shares.
        host.childFragmentManager.beginTransaction().add(CONTAINER, AuthSuccessFragment()).commitNow()
        // The screen shares its flow's view model, kept by the host.
        ViewModelProvider(host)[AuthViewModel::class.java].initAuthType(authType)
        // 3.9 s in, nothing may have been routed yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertEquals(emptyList<Any>(), host.calls)
        // Another 0.2 s brings the total to 4.1 s, past the 4 s wait, so the routing calls are
        // recorded by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return host.calls
    }

    /**
     * Onboarding routes with two calls: popBackStack, then navigate with directions whose action
     * id is the target screen and NavOptions that pop up to home.
     */
    private fun onboardingGoesTo(type: OnboardingType, destination: Int) {
        val calls = routeFor(AuthType.Onboarding(type))
        assertEquals("popBackStack", calls[0].first)
        assertEquals(destination, (calls[1].second[0] as NavDirections).actionId)
        assertEquals(R.id.fragmentHome, (calls[1].second[1] as androidx.navigation.NavOptions).popUpToId)
    }

    @Test
    fun onboardingTypesGoToTheirScreens() {
        // With the contacts UI off, onboarding goes straight to its screen. The next test shows
        // the other branch.
        MelsaTor.setPhoneContactsOptions(isUiEnabled = false, isSyncEnabled = false)

        onboardingGoesTo(OnboardingType.Messaging, R.id.fragmentChats)
        onboardingGoesTo(OnboardingType.WatchParty, R.id.fragmentWatchPartyRecent)
        onboardingGoesTo(OnboardingType.Profile, R.id.profileGraph)
    }

    @Test
    fun withContactsUiFindFriendsComesFirstThenContinues() {
        // With the contacts UI on, find-friends is inserted before the onboarding's screen.
        MelsaTor.setPhoneContactsOptions(isUiEnabled = true, isSyncEnabled = false)

        val calls = routeFor(AuthType.Onboarding(OnboardingType.WatchParty))

        val directions = calls[1].second[0] as NavDirections
        assertEquals(R.id.action_FindFriends, directions.actionId)
        // The onboarding's target travels as continueActionId, so find-friends can continue there.
        assertEquals(R.id.fragmentWatchPartyRecent, directions.arguments.getInt("continueActionId"))
        // The watch-party flow also asks for microphone permission.
        assertEquals(true, directions.arguments.getBoolean("askMicrophonePermissions"))
    }

    @Test
    fun inviteAndPredictionsGoBackToWhereTheyStarted() {
        // Pops back to where the flow started. The false argument keeps that screen on the stack.
        assertEquals(listOf("popBackStack" to listOf<Any?>(R.id.fragmentInviteStart, false)), routeFor(AuthType.Invite))
        assertEquals(
            listOf("popBackStack" to listOf<Any?>(R.id.fragmentOnboardingWelcome, false)),
            routeFor(AuthType.Predictions)
        )
    }

    /** A host app's SDK screen: only the overlay navigator matters here, which records its calls. */
    class RecordingHost : Fragment(), SdkHost by doingNothing<SdkHost>() {
        /**
         * Each entry is a method name with its argument list.
         */
        val calls = mutableListOf<Pair<String, List<Any?>>>()

        /**
         * A dynamic proxy implements the navigator interface without writing out each method.
         */
        override val navigator: MainOverlayNavigator = Proxy.newProxyInstance(
            MainOverlayNavigator::class.java.classLoader, arrayOf(MainOverlayNavigator::class.java)
        ) { _, method, args ->
            if (method.name == "navigate" || method.name == "popBackStack") {
                // A method without arguments gets null args, hence orEmpty.
                calls += method.name to args.orEmpty().toList()
            }
            // Boolean-returning methods get false, because the proxy's null cannot unbox into a
            // primitive boolean. Every other method gets null.
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as MainOverlayNavigator

        /**
         * An empty flow, so nothing is ever emitted from it.
         */
        override val advSponsorUrl: Flow<String> = emptyFlow()

        /**
         * The view carries the CONTAINER id, so routeFor can add the screen into it.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }
    }

    private companion object {
        /**
         * Generated once and unique among views, so it cannot clash with the activity's own ids.
         */
        val CONTAINER = View.generateViewId()
    }
}
