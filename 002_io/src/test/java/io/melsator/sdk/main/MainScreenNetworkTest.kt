/*
 * Runs the main screen's overlay through losing and regaining the network, using Robolectric's
 * ConnectivityManager shadow. The test first navigates to WhosWatching. It then clears the active
 * network info, fires onLost on each registered callback and checks the title of the no-connection
 * screen. Last, it restores the saved info, fires onAvailable and waits for WhosWatching to
 * return.
 */
package io.melsator.sdk.main

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.social.awaitOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Offline, the open overlay shows the no-connection screen; back online, it returns. */
@RunWith(RobolectricTestRunner::class)
class MainScreenNetworkTest {

    private val screen = MainScreen()

    @After
    fun tearDown() = screen.close()

    @Test
    fun offlineTheOverlayShowsTheNoConnectionScreenAndComesBackOnReconnect() {
        val connectivity = screen.sdk.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network and its info are saved before going offline so that the same objects can be
        // handed back on reconnect.
        val network = connectivity.activeNetwork!!
        val info = connectivity.activeNetworkInfo
        screen.navigator.navigate(SdkOverlayUIType.WhosWatching, null)
        awaitOnMain { screen.navController().currentDestination?.takeIf { it.id == R.id.fragmentWhosWatching } }

        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        awaitOnMain { screen.navController().currentDestination?.takeIf { it.id == R.id.noNetworkConnectionFragment } }
        // Idling lets the no-connection fragment finish building its view before its title is
        // read.
        screen.idle()
        val title = screen.fragment.requireView().findViewById<TextView>(R.id.slNoNetworkTitleTV)
        assertEquals(screen.sdk.context.getString(R.string.slr_no_network_connection_title), title.text.toString())

        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        awaitOnMain { screen.navController().currentDestination?.takeIf { it.id == R.id.fragmentWhosWatching } }
    }
}
