package io.melsator.sdk.start

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main overlay navigator opens the destination each overlay type names, and a type it has no
 * destination for opens nothing, on the SDK's main screen against the stand-in backend; find friends
 * opened for a watch party asks for the microphone on its own screen.
 */
@RunWith(RobolectricTestRunner::class)
class MelsaTorNavigatorMappingTest {

    private lateinit var backend: BackendServer
    private lateinit var fragment: MelsaTorFragment

    @Before
    fun setUp() {
        backend = BackendServer().start()
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "navigator-test")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = MelsaTorFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, MelsaTorFragment::class.java.simpleName)
            .commitNow()
        idle()
    }

    @After
    fun tearDown() {
        MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    @Test
    fun eachOverlayTypeOpensItsDestination() {
        val expected = mapOf(
            SdkOverlayUIType.Profile to R.id.profileGraph,
            SdkOverlayUIType.WhosWatching to R.id.fragmentWhosWatching,
            SdkOverlayUIType.Statistics to R.id.fragmentStatistics,
            SdkOverlayUIType.Leaderboards to R.id.fragmentLeaderboard,
            SdkOverlayUIType.WatchParty to R.id.fragmentWatchPartyRecent,
            SdkOverlayUIType.Polymarket to R.id.fragmentPolymarket,
            SdkOverlayUIType.GamesOnboarding to R.id.fragmentGamesOnboarding,
        )
        // The destination the navigator opens is the first one entered after its call: a screen
        // may move on by itself at once (Profile sends a signed-out user to the sign-in screens).
        val entered = mutableListOf<NavDestination>()
        navController().addOnDestinationChangedListener { _, destination, _ -> entered += destination }
        for ((type, destination) in expected) {
            entered.clear()
            navigator().navigate(type, null)
            idle()
            val current = entered.first()
            // A nested graph is entered at its start destination.
            val opened = current.parent?.takeIf { it.id != R.id.slr_home_nav_graph }?.id ?: current.id
            assertEquals("$type", destination, opened)
        }
    }

    @Test
    fun aTypeWithoutDestinationOrAnUninitialisedFeatureOpensNothing() {
        val home = navController().currentDestination!!.id

        navigator().navigate(SdkOverlayUIType.Unrecognized, null)
        navigator().navigate(SdkOverlayUIType.PublicChatRooms, null)
        navigator().navigate(SdkOverlayUIType.Custom, null)
        idle()

        assertEquals(R.id.fragmentHome, home)
        assertEquals(home, navController().currentDestination!!.id)
    }

    @Test
    fun findFriendsForAWatchPartyOpensTheMicrophoneScreen() {
        // As the sign-in's success screen opens it; the microphone is not granted here.
        navigator().navigate(MainNavGraphDirections.actionFindFriends(
            continueActionId = R.id.fragmentWatchPartyRecent, navigateToContacts = false, askMicrophonePermissions = true))
        idle()

        assertEquals(R.id.fragmentOnboardingMicrophone, navController().currentDestination!!.id)
        val screen = navHost().childFragmentManager.primaryNavigationFragment!!.requireView()
        // Opened with dissmisable = false: the user can't skip it.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.slMicrophoneNotNowBtn).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.slAllowMicrophoneBtn).visibility)
    }

    private fun navigator() = requireNotNull(fragment.overlayNavigator)

    private fun navHost() = fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment

    private fun navController() = navHost().navController

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
