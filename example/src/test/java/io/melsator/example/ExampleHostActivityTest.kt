package io.melsator.example

import android.view.View
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.main.MelsaTorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: the example host's activity comes up with the SDK's main screen, whose launch button
 * is on screen, and the SDK signed the user in with the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostActivityTest {

    private lateinit var host: ExampleHost

    @Before
    fun setUp() {
        host = ExampleHost()
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun theHostShowsTheSdkMainScreenWithItsLaunchButton() {
        val fragment = host.activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment")

        assertTrue(fragment is MelsaTorFragment)
        val launchButton = requireNotNull(fragment!!.requireView().findViewById<View>(R.id.slStreamBtn))
        assertEquals(View.VISIBLE, launchButton.visibility)
        assertTrue(launchButton.isShown)
        assertTrue(MelsaTor.isUserAuthorized())
    }
}
