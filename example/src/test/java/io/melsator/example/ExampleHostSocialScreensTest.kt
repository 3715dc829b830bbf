package io.melsator.example

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.base.SdkHost
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The social screens a user meets from the example host: the country picker, the profile's name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class ExampleHostSocialScreensTest {

    private lateinit var host: ExampleHost

    @Before
    fun setUp() {
        host = ExampleHost()
    }

    @After
    fun tearDown() = host.close()

    private val navigator get() = (host.activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as SdkHost).navigator!!

    private fun <T : View> view(id: Int): T = host.activity.findViewById<T>(id)!!

    /** Lets [ms] of the clock pass (the fields' typing delays), the backend answering meanwhile. */
    private fun advance(ms: Long) {
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        host.settle()
    }

    @Test
    fun theCountryPickerShowsItsSearchBarAndEachCountryOnOneLine() {
        runBlocking { MelsaTor.logout() }
        host.settle()
        navigator.navigate(R.id.profileGraph)
        host.settle()
        view<View>(R.id.syncButton).performClick()
        host.settle()
        view<View>(R.id.pickerButton).performClick()
        host.settle()

        assertEquals(0f, view<View>(R.id.slSearchBlock).translationY)
        view<EditText>(R.id.slSearchET).setText("germ")
        advance(600)
        val row = view<RecyclerView>(R.id.slRV).getChildAt(0)
        val name = row.findViewById<TextView>(R.id.countryName)!!
        val code = row.findViewById<TextView>(R.id.countryPhonePrefix)!!
        assertEquals("Germany" to "+49", name.text.toString() to code.text.toString())
        assertTrue(code.left >= name.right && code.top < name.bottom)
    }

    @Test
    fun theProfileNameLosesItsErrorOnceAValidNameIsSaved() {
        runBlocking { MelsaTor.authorizationBypass("host-app", "user-1") }
        navigator.navigate(R.id.profileGraph)
        host.settle()
        val name = view<EditText>(R.id.slProfileName)

        name.setText("Jo")
        advance(700)
        assertTrue(name.error != null)

        name.setText("Joanna")
        advance(700)
        assertNull(name.error)
        assertEquals("Joanna", host.backend.social.accounts().single { it.externalId != null }.name)
    }
}
